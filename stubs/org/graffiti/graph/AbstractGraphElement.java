// Stand-in for the host graph editor (not served by any registry): the graph link of a node or edge.
package org.graffiti.graph;

import org.graffiti.attributes.AbstractAttributable;
import org.graffiti.event.ListenerManager;

/**
 * A node or edge with its attribute tree; attribute changes go to its graph's listeners.
 */
public abstract class AbstractGraphElement extends AbstractAttributable implements GraphElement {

	/** Set by the graph once the element is in it, cleared when it is deleted. */
	Graph graph;

	public Graph getGraph() {
		return graph;
	}

	public ListenerManager getListenerManager() {
		return graph == null ? null : graph.getListenerManager();
	}
}
