// Stand-in for the host graph editor (not served by any registry): an ordered set of selected nodes and edges.
package org.graffiti.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.graffiti.graph.Edge;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;

/**
 * Selected graph elements in the order they were selected. An element is held once; adding it
 * again keeps its first place. The getters return copies.
 */
public class Selection {

	private final String name;
	private final ArrayList<GraphElement> elements = new ArrayList<GraphElement>();

	public Selection() {
		this("selection");
	}

	public Selection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void add(GraphElement ge) {
		if (ge != null && !elements.contains(ge))
			elements.add(ge);
	}

	public void addAll(Collection<? extends GraphElement> ges) {
		for (GraphElement ge : ges)
			add(ge);
	}

	public void remove(GraphElement ge) {
		elements.remove(ge);
	}

	public void clear() {
		elements.clear();
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public boolean contains(GraphElement ge) {
		return elements.contains(ge);
	}

	public List<Node> getNodes() {
		List<Node> nodes = new ArrayList<Node>();
		for (GraphElement ge : elements)
			if (ge instanceof Node)
				nodes.add((Node) ge);
		return nodes;
	}

	public List<Edge> getEdges() {
		List<Edge> edges = new ArrayList<Edge>();
		for (GraphElement ge : elements)
			if (ge instanceof Edge)
				edges.add((Edge) ge);
		return edges;
	}

	public List<GraphElement> getElements() {
		return new ArrayList<GraphElement>(elements);
	}
}
