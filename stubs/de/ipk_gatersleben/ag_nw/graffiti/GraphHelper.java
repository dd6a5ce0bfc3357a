// Stand-in for the host graph editor (not served by any registry): helpers that select elements and redraw graphs in their windows.
package de.ipk_gatersleben.ag_nw.graffiti;

import java.util.Collection;

import org.graffiti.attributes.Attributable;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.selection.Selection;
import org.graffiti.selection.SelectionModel;
import org.graffiti.session.EditorSession;
import org.graffiti.session.Session;

public class GraphHelper {

	/**
	 * Makes the given graph elements, in their order, the whole selection of the session showing
	 * their graph (the active session when none does) and tells the selection listeners. The
	 * active Selection object is refilled, so events already handed out show the new content too.
	 */
	public static void selectElements(Collection<? extends Attributable> elements) {
		EditorSession session = null;
		for (Attributable a : elements) {
			if (a instanceof GraphElement) {
				session = MainFrame.getInstance().getEditorSessionForGraph(((GraphElement) a).getGraph());
				break;
			}
		}
		if (session == null)
			session = MainFrame.getInstance().getActiveEditorSession();
		if (session == null)
			return;
		SelectionModel model = session.getSelectionModel();
		Selection selection = model.getActiveSelection();
		selection.clear();
		for (Attributable a : elements)
			if (a instanceof GraphElement)
				selection.add((GraphElement) a);
		model.setActiveSelection(selection);
		model.selectionChanged();
	}

	/**
	 * Redraws every view of the graph.
	 */
	public static void issueCompleteRedrawForGraph(Graph graph) {
		for (Session s : MainFrame.getInstance().getSessions())
			if (s.getGraph() == graph && s.getActiveView() != null)
				s.getActiveView().completeRedraw();
	}
}
