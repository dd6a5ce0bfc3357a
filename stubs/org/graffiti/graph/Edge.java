// Stand-in for the host graph editor (not served by any registry): an edge of a graph.
package org.graffiti.graph;

/**
 * An edge from a source to a target node, directed or not.
 */
public interface Edge extends GraphElement {

	Node getSource();

	Node getTarget();

	/**
	 * Moves the source end to another node of the same graph.
	 */
	void setSource(Node source);

	/**
	 * Moves the target end to another node of the same graph.
	 */
	void setTarget(Node target);

	boolean isDirected();
}
