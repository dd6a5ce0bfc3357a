// Stand-in for the host graph editor (not served by any registry): a node or edge was added or removed.
package org.graffiti.event;

import java.util.EventObject;

import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;

/**
 * Names the graph and the node or the edge (the other one is null).
 */
public class GraphEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final Node node;
	private final Edge edge;

	public GraphEvent(Graph graph, Node node) {
		super(graph);
		this.node = node;
		this.edge = null;
	}

	public GraphEvent(Graph graph, Edge edge) {
		super(graph);
		this.node = null;
		this.edge = edge;
	}

	public Graph getGraph() {
		return (Graph) getSource();
	}

	public Node getNode() {
		return node;
	}

	public Edge getEdge() {
		return edge;
	}
}
