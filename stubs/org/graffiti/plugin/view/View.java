// Stand-in for the host graph editor (not served by any registry): a view that shows one graph.
package org.graffiti.plugin.view;

import javax.swing.JComponent;

import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;

/**
 * A view of a graph: a Swing component that draws the graph's nodes and edges.
 */
public interface View {

	/**
	 * Returns the graph shown by this view.
	 */
	Graph getGraph();

	/**
	 * Returns the component the graph is drawn on. Node components are its children; a lower
	 * z-order index means drawn further in front.
	 */
	JComponent getViewComponent();

	/**
	 * Returns the component drawing the given element, or null when it has none.
	 */
	GraphElementComponent getComponentForElement(GraphElement ge);

	/**
	 * Rebuilds every component from the graph and repaints.
	 */
	void completeRedraw();
}
