// Stand-in for the host graph editor (not served by any registry): an algorithm that bends parallel edges apart.
package de.ipk_gatersleben.ag_nw.graffiti.plugins.layouters.pattern_springembedder.clusterCommands;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.graffiti.plugin.algorithm.AbstractAlgorithm;

/**
 * Edges without bends that join the same two nodes (in either direction) would be drawn on top of
 * each other. Each such group of two or more gets one bend per edge, placed beside the midpoint of
 * the two node centres, perpendicular to the line between them and spaced SPACING apart
 * symmetrically around it; the edges are drawn as poly lines. Works on the selected edges, or on
 * all edges of the graph when the selection holds none.
 */
public class IntroduceParallelEdgeBends extends AbstractAlgorithm {

	private static final double SPACING = 20;

	/**
	 * The two end nodes of an edge, in either order.
	 */
	private record NodePair(Node a, Node b) {
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof NodePair))
				return false;
			NodePair p = (NodePair) o;
			return (a == p.a && b == p.b) || (a == p.b && b == p.a);
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(a) ^ System.identityHashCode(b);
		}
	}

	public String getName() {
		return "Introduce Parallel Edge Bends";
	}

	public void execute() {
		List<Edge> edges = selection.getEdges();
		if (edges.isEmpty())
			edges = new ArrayList<Edge>(graph.getEdges());
		Map<NodePair, List<Edge>> groups = new LinkedHashMap<NodePair, List<Edge>>();
		for (Edge e : edges) {
			if (e.getSource() == e.getTarget() || !AttributeHelper.getEdgeBends(e).isEmpty())
				continue;
			groups.computeIfAbsent(new NodePair(e.getSource(), e.getTarget()), k -> new ArrayList<Edge>()).add(e);
		}
		graph.getListenerManager().transactionStarted(this);
		try {
			for (Map.Entry<NodePair, List<Edge>> group : groups.entrySet())
				if (group.getValue().size() > 1)
					spread(group.getKey(), group.getValue());
		} finally {
			graph.getListenerManager().transactionFinished(this);
		}
	}

	/**
	 * The normal is taken for the direction a to b of the group's key, so edges of both directions
	 * are spread along the same line.
	 */
	private void spread(NodePair pair, List<Edge> edges) {
		Vector2d a = AttributeHelper.getPositionVec2d(pair.a());
		Vector2d b = AttributeHelper.getPositionVec2d(pair.b());
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double length = Math.sqrt(dx * dx + dy * dy);
		double nx = 0;
		double ny = 1;
		if (length > 0) {
			nx = -dy / length;
			ny = dx / length;
		}
		double mx = (a.x + b.x) / 2;
		double my = (a.y + b.y) / 2;
		for (int i = 0; i < edges.size(); i++) {
			double offset = (i - (edges.size() - 1) / 2d) * SPACING;
			AttributeHelper.addEdgeBend(edges.get(i), mx + nx * offset, my + ny * offset);
			AttributeHelper.setEdgeBendStyle(edges.get(i), "Poly");
		}
	}
}
