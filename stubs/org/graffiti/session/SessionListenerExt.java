// Stand-in for the host graph editor (not served by any registry): a session listener that also hears of closed sessions.
package org.graffiti.session;

public interface SessionListenerExt extends SessionListener {

	/**
	 * s has been closed; its frame is gone and it is no longer among the sessions.
	 */
	void sessionClosed(Session s);
}
