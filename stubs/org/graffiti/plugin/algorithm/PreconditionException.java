// Stand-in for the host graph editor (not served by any registry): why an algorithm cannot run; its message lists the causes.
package org.graffiti.plugin.algorithm;

import java.util.ArrayList;

public class PreconditionException extends Exception {

	private static final long serialVersionUID = 1L;
	private final ArrayList<String> causes = new ArrayList<String>();

	public PreconditionException() {
	}

	public PreconditionException(String cause) {
		add(cause);
	}

	public void add(String cause) {
		causes.add(cause);
	}

	/**
	 * The causes, one a line.
	 */
	@Override
	public String getMessage() {
		return String.join("\n", causes);
	}
}
