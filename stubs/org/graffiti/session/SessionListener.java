// Stand-in for the host graph editor (not served by any registry): told when another session becomes the active one.
package org.graffiti.session;

public interface SessionListener {

	/**
	 * The active session is now s; null when the last session was closed.
	 */
	void sessionChanged(Session s);

	void sessionDataChanged(Session s);
}
