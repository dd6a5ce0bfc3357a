/*
 * Checks the static helpers that turn editor nodes and edges into a layout instance: index maps,
 * padded rectangles, index-pair edges, alignment constraints, grouping of nearly aligned nodes and
 * an SVG dump. Every node comes from the node helper, so it is 40 by 20 and centred where it is
 * placed, which is what the expected bounds are computed from.
 */
package org.talvabex.translation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.AttributeHelper;
import org.adaptagrams.AlignmentConstraint;
import org.adaptagrams.ColaEdges;
import org.adaptagrams.ConstrainedFDLayout;
import org.adaptagrams.Dim;
import org.adaptagrams.Rectangle;
import org.adaptagrams.RectanglePtrs;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ConstraintLayoutTest {

	private final AdjListGraph g = new AdjListGraph();

	private Node node(double x, double y) {
		Node n = g.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(x, y));
		AttributeHelper.setSize(n, 40, 20);
		return n;
	}

	private static double[] bounds(Rectangle r) {
		return new double[] { r.getMinX(), r.getMaxX(), r.getMinY(), r.getMaxY() };
	}

	@Test
	void buildsColaInstanceAndDumpsSvg(@TempDir Path dir) throws Exception {
		Node a = node(100, 50), b = node(200, 50), c = node(200, 150);
		// Indexes follow list order starting at 0, and the reverse map must hold exactly the same
		// pairs.
		HashMap<Long, Node> i2n = ConstraintLayout.createIndex2Node(new ArrayList<>(List.of(a, b, c)));
		HashMap<Node, Long> n2i = ConstraintLayout.createNode2Index(i2n);
		assertEquals(Map.of(0L, a, 1L, b, 2L, c), i2n);
		assertEquals(Map.of(a, 0L, b, 1L, c, 2L), n2i);
		// A margin of 5 is added on each side: node a at (100, 50) gives x 100 ± (20 + 5) =
		// 75..125 and y 50 ± (10 + 5) = 35..65.
		assertArrayEquals(new double[] { 75, 125, 35, 65 }, bounds(ConstraintLayout.defineRectangle(a, 5)));
		RectanglePtrs rects = ConstraintLayout.defineRectanglePtrs(i2n, 5);
		assertArrayEquals(new double[] { 175, 225, 135, 165 }, bounds(rects.get(2)));
		// With a margin per node, 0 leaves a at its bare 80..120 by 40..60, and 10 widens b to
		// 170..230 by 30..70.
		RectanglePtrs own = ConstraintLayout.defineRectanglePtrs(i2n, new HashMap<>(Map.of(a, 0.0, b, 10.0, c, 5.0)));
		assertArrayEquals(new double[] { 80, 120, 40, 60 }, bounds(own.get(0)));
		assertArrayEquals(new double[] { 170, 230, 30, 70 }, bounds(own.get(1)));
		ColaEdges edges = ConstraintLayout.defineColaEdges(new ArrayList<>(List.of(g.addEdge(a, b, true), g.addEdge(c, b, true))), n2i);
		// Each edge becomes its source and target index with direction kept, so c to b is (2, 1).
		assertEquals(List.of(0L, 1L, 2L, 1L), List.of(edges.get(0).getFirst(), edges.get(0).getSecond(), edges.get(1).getFirst(), edges.get(1).getSecond()));
		AlignmentConstraint ac = ConstraintLayout.defineAlignmentConstraint(Dim.YDIM, ConstraintLayout.getIndexes(new ArrayList<>(List.of(b, a)), n2i), 50.0);
		// Given a position, the constraint is fixed there and every shape gets offset 0; shapes
		// keep the order of the list passed in, b then a.
		assertEquals(List.of(Dim.YDIM, 2, 1L, 0L, 0.0, true, 50.0), List.of(ac.getDimension(), ac.getShapeCount(), ac.getShapeIndex(0), ac.getShapeIndex(1), ac.getOffset(1), ac.isFixed(), ac.getPosition()));

		ConstraintLayout.outputToSVG(new ConstrainedFDLayout(rects, edges, 100), dir.resolve("dump").toString());
		File[] files = dir.toFile().listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("dump-libcola-debug-\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d-\\d{2,3}\\.svg"), files[0].getName());
		String svg = Files.readString(files[0].toPath());
		assertTrue(svg.contains("<rect id=\"rect-0\" x=\"75.00\" y=\"35.00\" width=\"50.00\" height=\"30.00\""), svg);
		// The second edge, c to b, is drawn between the two node centres.
		assertTrue(svg.contains("<line x1=\"200.00\" y1=\"150.00\" x2=\"200.00\" y2=\"50.00\""), svg);
		assertTrue(svg.contains("3 rectangles, 2 edges"), svg);
	}

	@Test
	void findAlignmentsChainsGroupsAndConsumesInput() {
		Node a = node(0, 0), b = node(4, 50), c = node(8, 100), far = node(100, 3);
		ArrayList<Node> nodes = new ArrayList<>(List.of(a, b, c, far));
		// Alignments chain: a and c differ by 8 in x, above the tolerance 5, but each is within 5
		// of b, so all three share one group.
		assertEquals(List.of(Set.of(a, b, c), Set.of(far)), ConstraintLayout.findAlignments(nodes, Dim.XDIM, 5));
		// The method empties the list it is given.
		assertTrue(nodes.isEmpty());
		List<HashSet<Node>> rows = ConstraintLayout.findAlignments(new ArrayList<>(List.of(a, b, c, far)), Dim.YDIM, 5);
		assertEquals(List.of(Set.of(a, far), Set.of(b), Set.of(c)), rows);
	}

	@Test
	void indexesAndNodesRoundTrip() {
		ArrayList<Node> nodes = new ArrayList<>(List.of(node(0, 0), node(1, 1), node(2, 2)));
		HashMap<Long, Node> i2n = ConstraintLayout.createIndex2Node(nodes);
		ArrayList<Node> some = new ArrayList<>(List.of(nodes.get(2), nodes.get(0)));
		long[] idx = ConstraintLayout.getIndexes(some, ConstraintLayout.createNode2Index(i2n));
		assertArrayEquals(new long[] { 2, 0 }, idx);
		assertEquals(some, ConstraintLayout.getNodes(idx, i2n));
	}

	@Test
	void alignmentWithOffsets() {
		// Without a position the constraint is not fixed; each index takes the offset at its own
		// place, and the third offset adds no shape.
		AlignmentConstraint ac = ConstraintLayout.defineAlignmentConstraint(Dim.XDIM, new long[] { 3, 1 }, new double[] { -5, 7, 9 });
		assertEquals(List.of(Dim.XDIM, 2, 3L, -5.0, 1L, 7.0, false), List.of(ac.getDimension(), ac.getShapeCount(), ac.getShapeIndex(0), ac.getOffset(0), ac.getShapeIndex(1), ac.getOffset(1), ac.isFixed()));
	}
}
