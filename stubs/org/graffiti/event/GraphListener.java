// Stand-in for the host graph editor (not served by any registry): listens for nodes and edges coming and going.
package org.graffiti.event;

/**
 * Told after a node or edge is added to or removed from a graph.
 */
public interface GraphListener {

	void postNodeAdded(GraphEvent e);

	void postEdgeAdded(GraphEvent e);

	void postNodeRemoved(GraphEvent e);

	void postEdgeRemoved(GraphEvent e);
}
