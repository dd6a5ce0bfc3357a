// Stand-in for the host graph editor (not served by any registry): a graph keeping nodes and edges in lists.
package org.graffiti.graph;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.AttributeHelper;
import org.graffiti.attributes.AbstractAttributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.event.GraphEvent;
import org.graffiti.event.ListenerManager;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.graphics.NodeGraphicAttribute;

/**
 * The graph the editor works with: nodes and edges in insertion order, its own attributes and one
 * ListenerManager for all of them.
 */
public class AdjListGraph extends AbstractAttributable implements Graph {

	private final List<Node> nodes = new ArrayList<Node>();
	private final List<Edge> edges = new ArrayList<Edge>();
	private final ListenerManager listenerManager = new ListenerManager();
	private String name = "untitled";

	public AdjListGraph() {
	}

	public Node addNode() {
		return addNode(new NodeGraphicAttribute());
	}

	public Node addNode(NodeGraphicAttribute graphics) {
		AdjListNode n = new AdjListNode();
		n.addAttribute(graphics, "");
		n.graph = this;
		nodes.add(n);
		listenerManager.firePostNodeAdded(new GraphEvent(this, n));
		return n;
	}

	public Edge addEdge(Node source, Node target, boolean directed) {
		return addEdge(source, target, directed,
				AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, directed));
	}

	public Edge addEdge(Node source, Node target, boolean directed, EdgeGraphicAttribute graphics) {
		AdjListEdge e = new AdjListEdge(ownNode(source), ownNode(target), directed);
		e.addAttribute(graphics, "");
		return link(e);
	}

	public Edge addEdgeCopy(Edge edge, Node source, Node target) {
		AdjListEdge e = new AdjListEdge(ownNode(source), ownNode(target), edge.isDirected());
		for (Attribute a : edge.getAttributes().getCollection().values())
			e.addAttribute(a.copy(), "");
		return link(e);
	}

	public void deleteNode(Node node) {
		if (!nodes.contains(node))
			return;
		for (Edge e : node.getEdges())
			deleteEdge(e);
		nodes.remove(node);
		listenerManager.firePostNodeRemoved(new GraphEvent(this, node));
		((AdjListNode) node).graph = null;
	}

	public void deleteEdge(Edge edge) {
		if (!edges.contains(edge))
			return;
		((AdjListNode) edge.getSource()).detach(edge);
		((AdjListNode) edge.getTarget()).detach(edge);
		edges.remove(edge);
		listenerManager.firePostEdgeRemoved(new GraphEvent(this, edge));
		((AdjListEdge) edge).graph = null;
	}

	public List<Node> getNodes() {
		return new ArrayList<Node>(nodes);
	}

	public List<Edge> getEdges() {
		return new ArrayList<Edge>(edges);
	}

	public Collection<Edge> getEdges(Node n1, Node n2) {
		List<Edge> result = new ArrayList<Edge>();
		for (Edge e : n1.getEdges())
			if ((e.getSource() == n1 && e.getTarget() == n2) || (e.getSource() == n2 && e.getTarget() == n1))
				result.add(e);
		return result;
	}

	public Collection<GraphElement> getGraphElements() {
		List<GraphElement> result = new ArrayList<GraphElement>(nodes);
		result.addAll(edges);
		return result;
	}

	public int getNumberOfNodes() {
		return nodes.size();
	}

	public int getNumberOfEdges() {
		return edges.size();
	}

	public boolean isEmpty() {
		return nodes.isEmpty();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ListenerManager getListenerManager() {
		return listenerManager;
	}

	private AdjListNode ownNode(Node n) {
		if (!nodes.contains(n))
			throw new IllegalArgumentException("The node is not in this graph");
		return (AdjListNode) n;
	}

	private Edge link(AdjListEdge e) {
		e.graph = this;
		((AdjListNode) e.getSource()).attach(e);
		((AdjListNode) e.getTarget()).attach(e);
		edges.add(e);
		listenerManager.firePostEdgeAdded(new GraphEvent(this, e));
		return e;
	}
}
