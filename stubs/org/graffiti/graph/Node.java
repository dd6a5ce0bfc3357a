// Stand-in for the host graph editor (not served by any registry): a node of a graph.
package org.graffiti.graph;

import java.util.Collection;
import java.util.Iterator;

/**
 * A node. Every collection returned is a fresh copy in the order the edges were added. "In" and
 * "out" edges of the getAll* methods include undirected edges; the getDirected* ones do not.
 */
public interface Node extends GraphElement {

	/**
	 * Every edge at this node, a self loop once.
	 */
	Collection<Edge> getEdges();

	Iterator<Edge> getEdgesIterator();

	Collection<Edge> getAllInEdges();

	Collection<Edge> getAllOutEdges();

	Collection<Edge> getDirectedInEdges();

	Collection<Edge> getDirectedOutEdges();

	Iterator<Edge> getDirectedInEdgesIterator();

	Iterator<Edge> getDirectedOutEdgesIterator();

	/**
	 * The nodes at the other end of this node's edges, each once (this node itself for a self loop).
	 */
	Collection<Node> getNeighbors();

	/**
	 * The number of edges at this node.
	 */
	int getDegree();

	/**
	 * The number of edges in getAllInEdges().
	 */
	int getInDegree();

	/**
	 * The number of edges in getAllOutEdges().
	 */
	int getOutDegree();
}
