// Stand-in for the host graph editor (not served by any registry): reports errors on stderr.
package org;

/**
 * Error reporting. The host collects messages for a dialog; here they go to stderr.
 */
public class ErrorMsg {

	public static void addErrorMessage(Exception e) {
		System.err.println("Error: " + e);
		e.printStackTrace();
	}

	public static void addErrorMessage(String message) {
		System.err.println("Error: " + message);
	}
}
