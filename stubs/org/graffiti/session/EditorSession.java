// Stand-in for the host graph editor (not served by any registry): a session that also keeps the selection of its graph.
package org.graffiti.session;

import org.graffiti.graph.Graph;
import org.graffiti.selection.SelectionModel;

/**
 * A session edited in a window: besides graph and view it owns the selection model that the view,
 * the inspector tabs and the edit panel listen to.
 */
public class EditorSession extends Session {

	private final SelectionModel selectionModel = new SelectionModel();

	public EditorSession(Graph graph) {
		super(graph);
	}

	public SelectionModel getSelectionModel() {
		return selectionModel;
	}
}
