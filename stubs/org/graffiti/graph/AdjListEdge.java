// Stand-in for the host graph editor (not served by any registry): an edge of an AdjListGraph.
package org.graffiti.graph;

/**
 * An edge of an AdjListGraph; moving an end updates the nodes' edge lists.
 */
public class AdjListEdge extends AbstractGraphElement implements Edge {

	private AdjListNode source;
	private AdjListNode target;
	private final boolean directed;

	AdjListEdge(AdjListNode source, AdjListNode target, boolean directed) {
		this.source = source;
		this.target = target;
		this.directed = directed;
	}

	public Node getSource() {
		return source;
	}

	public Node getTarget() {
		return target;
	}

	public void setSource(Node source) {
		AdjListNode old = this.source;
		this.source = endOfThisGraph(source);
		moveEnd(old, this.source);
	}

	public void setTarget(Node target) {
		AdjListNode old = this.target;
		this.target = endOfThisGraph(target);
		moveEnd(old, this.target);
	}

	public boolean isDirected() {
		return directed;
	}

	private AdjListNode endOfThisGraph(Node n) {
		if (!(n instanceof AdjListNode) || (graph != null && n.getGraph() != graph))
			throw new IllegalArgumentException("The node is not in the graph of this edge");
		return (AdjListNode) n;
	}

	private void moveEnd(AdjListNode old, AdjListNode now) {
		if (graph == null)
			return;
		if (old != source && old != target)
			old.detach(this);
		now.attach(this);
	}
}
