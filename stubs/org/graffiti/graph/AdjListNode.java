// Stand-in for the host graph editor (not served by any registry): a node that keeps its edges in a list.
package org.graffiti.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Predicate;

/**
 * A node of an AdjListGraph. It lists each of its edges once, in the order they were attached.
 */
public class AdjListNode extends AbstractGraphElement implements Node {

	private final List<Edge> edges = new ArrayList<Edge>();

	AdjListNode() {
	}

	void attach(Edge e) {
		if (!edges.contains(e))
			edges.add(e);
	}

	void detach(Edge e) {
		edges.remove(e);
	}

	public Collection<Edge> getEdges() {
		return new ArrayList<Edge>(edges);
	}

	public Iterator<Edge> getEdgesIterator() {
		return getEdges().iterator();
	}

	public Collection<Edge> getAllInEdges() {
		return select(e -> !e.isDirected() || e.getTarget() == this);
	}

	public Collection<Edge> getAllOutEdges() {
		return select(e -> !e.isDirected() || e.getSource() == this);
	}

	public Collection<Edge> getDirectedInEdges() {
		return select(e -> e.isDirected() && e.getTarget() == this);
	}

	public Collection<Edge> getDirectedOutEdges() {
		return select(e -> e.isDirected() && e.getSource() == this);
	}

	public Iterator<Edge> getDirectedInEdgesIterator() {
		return getDirectedInEdges().iterator();
	}

	public Iterator<Edge> getDirectedOutEdgesIterator() {
		return getDirectedOutEdges().iterator();
	}

	public Collection<Node> getNeighbors() {
		LinkedHashSet<Node> neighbours = new LinkedHashSet<Node>();
		for (Edge e : edges)
			neighbours.add(e.getSource() == this ? e.getTarget() : e.getSource());
		return new ArrayList<Node>(neighbours);
	}

	public int getDegree() {
		return edges.size();
	}

	public int getInDegree() {
		return getAllInEdges().size();
	}

	public int getOutDegree() {
		return getAllOutEdges().size();
	}

	private List<Edge> select(Predicate<Edge> test) {
		List<Edge> result = new ArrayList<Edge>();
		for (Edge e : edges)
			if (test.test(e))
				result.add(e);
		return result;
	}
}
