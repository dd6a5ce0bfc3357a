// Stand-in for the host graph editor (not served by any registry): an algorithm run on a graph and a selection.
package org.graffiti.plugin.algorithm;

import java.awt.event.ActionEvent;

import org.graffiti.graph.Graph;
import org.graffiti.selection.Selection;

/**
 * Run by GravistoService.runAlgorithm: attach, setActionEvent, check, and execute when check
 * raised nothing.
 */
public interface Algorithm {

	/**
	 * The text of the algorithm's menu item.
	 */
	String getName();

	void attach(Graph graph, Selection selection);

	/**
	 * Throws when the algorithm cannot run on the attached graph; the exception's text says why.
	 */
	void check() throws PreconditionException;

	void execute();

	void setActionEvent(ActionEvent event);

	ActionEvent getActionEvent();
}
