// Stand-in for the host graph editor (not served by any registry): base of algorithms, keeps graph, selection and action event.
package org.graffiti.plugin.algorithm;

import java.awt.event.ActionEvent;

import org.graffiti.graph.Graph;
import org.graffiti.selection.Selection;

public abstract class AbstractAlgorithm implements Algorithm {

	protected Graph graph;
	protected Selection selection;
	private ActionEvent actionEvent;

	public void attach(Graph graph, Selection selection) {
		this.graph = graph;
		this.selection = selection != null ? selection : new Selection();
	}

	/**
	 * Refuses to run without a graph; subclasses add their own conditions.
	 */
	public void check() throws PreconditionException {
		if (graph == null)
			throw new PreconditionException("No graph to work on!");
	}

	public void setActionEvent(ActionEvent event) {
		this.actionEvent = event;
	}

	public ActionEvent getActionEvent() {
		return actionEvent;
	}
}
