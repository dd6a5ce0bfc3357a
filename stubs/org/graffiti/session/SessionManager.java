// Stand-in for the host graph editor (not served by any registry): the owner of the sessions, which knows the active one.
package org.graffiti.session;

public interface SessionManager {

	/**
	 * The session of the frame in front, or null when no graph is open.
	 */
	Session getActiveSession();
}
