// Stand-in for the host graph editor (not served by any registry): a session, one graph with its active view.
package org.graffiti.session;

import org.graffiti.graph.Graph;
import org.graffiti.plugin.view.View;

/**
 * One opened graph. The main frame makes one session per shown graph; the view that draws it is
 * set once the view exists.
 */
public class Session {

	private final Graph graph;
	private View activeView = null;

	public Session(Graph graph) {
		this.graph = graph;
	}

	public Graph getGraph() {
		return graph;
	}

	/**
	 * Null until the main frame has created the view for this session.
	 */
	public View getActiveView() {
		return activeView;
	}

	public void setActiveView(View view) {
		this.activeView = view;
	}
}
