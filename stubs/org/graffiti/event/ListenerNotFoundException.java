// Stand-in for the host graph editor (not served by any registry): removing a listener that was never added.
package org.graffiti.event;

/**
 * Thrown when a listener to be removed is not registered.
 */
public class ListenerNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ListenerNotFoundException(String message) {
		super(message);
	}
}
