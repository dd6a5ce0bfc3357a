// Stand-in for the host graph editor (not served by any registry): runs algorithms and hands out the main frame.
package org.graffiti.editor;

import java.awt.event.ActionEvent;

import org.graffiti.graph.Graph;
import org.graffiti.plugin.algorithm.Algorithm;
import org.graffiti.plugin.algorithm.PreconditionException;
import org.graffiti.selection.Selection;

public class GravistoService {

	private static GravistoService instance = null;

	private GravistoService() {
	}

	public static GravistoService getInstance() {
		if (instance == null)
			instance = new GravistoService();
		return instance;
	}

	public MainFrame getMainFrame() {
		return MainFrame.getInstance();
	}

	/**
	 * Attaches the algorithm to graph and selection and checks it. When the check fails its causes
	 * are shown in a (modal) message dialog and nothing is run; otherwise the algorithm is
	 * executed.
	 */
	public void runAlgorithm(Algorithm algorithm, Graph graph, Selection selection, ActionEvent event) {
		algorithm.attach(graph, selection);
		algorithm.setActionEvent(event);
		try {
			algorithm.check();
		} catch (PreconditionException e) {
			MainFrame.showMessageDialog(e.getMessage(), "Cannot run " + algorithm.getName());
			return;
		}
		algorithm.execute();
	}
}
