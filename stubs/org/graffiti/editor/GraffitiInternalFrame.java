// Stand-in for the host graph editor (not served by any registry): the frame on the desktop that shows one session's view.
package org.graffiti.editor;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import org.graffiti.plugin.view.View;
import org.graffiti.session.EditorSession;

/**
 * Holds the view's component in a scroll pane. The main frame listens to its activation and
 * closing.
 */
public class GraffitiInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private final EditorSession session;
	private final View view;

	public GraffitiInternalFrame(EditorSession session, View view, String title) {
		super(title, true, true, true, true);
		this.session = session;
		this.view = view;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(new JScrollPane(view.getViewComponent()));
	}

	public View getView() {
		return view;
	}

	public EditorSession getSession() {
		return session;
	}
}
