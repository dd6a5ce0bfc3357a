// Stand-in for the host graph editor (not served by any registry): a graph of nodes and edges.
package org.graffiti.graph;

import java.util.Collection;
import java.util.List;

import org.graffiti.attributes.Attributable;
import org.graffiti.event.ListenerManager;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.graphics.NodeGraphicAttribute;

/**
 * A graph with its own attributes and listeners. Lists returned are fresh copies in the order the
 * elements were added, so callers may delete while iterating. Adding and deleting elements is told
 * to the graph listeners.
 */
public interface Graph extends Attributable {

	/**
	 * Adds a node with default graphics.
	 */
	Node addNode();

	/**
	 * Adds a node that gets the given graphics as its "graphics" attribute.
	 */
	Node addNode(NodeGraphicAttribute graphics);

	/**
	 * Adds an edge with default graphics (an arrowhead when directed).
	 */
	Edge addEdge(Node source, Node target, boolean directed);

	/**
	 * Adds an edge that gets the given graphics as its "graphics" attribute.
	 */
	Edge addEdge(Node source, Node target, boolean directed, EdgeGraphicAttribute graphics);

	/**
	 * Adds an edge between the given nodes with the direction and a copy of all attributes of the
	 * given edge.
	 */
	Edge addEdgeCopy(Edge edge, Node source, Node target);

	/**
	 * Deletes the node and its edges; a node not in this graph is ignored.
	 */
	void deleteNode(Node node);

	/**
	 * Deletes the edge; an edge not in this graph is ignored.
	 */
	void deleteEdge(Edge edge);

	List<Node> getNodes();

	List<Edge> getEdges();

	/**
	 * The edges between the two nodes, in either direction.
	 */
	Collection<Edge> getEdges(Node n1, Node n2);

	/**
	 * All nodes, then all edges.
	 */
	Collection<GraphElement> getGraphElements();

	int getNumberOfNodes();

	int getNumberOfEdges();

	/**
	 * True when the graph has no nodes.
	 */
	boolean isEmpty();

	String getName();

	void setName(String name);

	ListenerManager getListenerManager();
}
