/*
 * Draws two glyphs and one arc with each of the PD, ER and AF palettes and checks roles, shapes
 * and arrowheads, then covers the arc buttons' need for exactly two selected nodes, the two sides
 * of a reversible arc and the clone marker box.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.graffiti.plugins.editcomponents.defaults.EdgeArrowShapeEditComponent.standardArrow;
import static org.graffiti.plugins.editcomponents.defaults.EdgeArrowShapeEditComponent.thinStandardArrow;

import java.util.List;

import javax.swing.AbstractButton;

import org.AttributeHelper;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.Test;

/**
 * Drawing a map with the PD, ER and AF palettes.
 */
public class PaletteTest extends EditorTestSupport {

	/**
	 * Relies on the new glyph being the last node of the active map.
	 */
	private static Node add(String tab, String glyph) throws Exception {
		click(button(tab, glyph));
		List<Node> nodes = activeGraph().getNodes();
		return nodes.get(nodes.size() - 1);
	}

	/**
	 * The arc button follows selection order: the first selected node is expected as source and
	 * the second as target.
	 */
	private static Edge join(String tab, String arc, Node source, Node target) throws Exception {
		select(source, target);
		click(button(tab, arc));
		List<Edge> edges = activeGraph().getEdges();
		Edge e = edges.get(edges.size() - 1);
		assertSame(source, e.getSource());
		assertSame(target, e.getTarget());
		return e;
	}

	private static void draw(String tab, String glyph, String role, String shape, String arc, String arcRole, String arrow) throws Exception {
		Graph g = newMap();
		Node a = add(tab, glyph);
		Node b = add(tab, glyph);
		assertEquals(role, role(b));
		assertEquals(shape, AttributeHelper.getShape(b));
		// The empty map is expected to take the subtab's title as its own role once a glyph is
		// added.
		assertEquals(tab, SBGNHelper.getSBGNRole(g));
		Edge e = join(tab, arc, b, a);
		assertEquals(1, g.getNumberOfEdges());
		assertEquals(arcRole, role(e));
		assertEquals(arrow, AttributeHelper.getArrowhead(e));
	}

	@Test
	void pdPalette() throws Exception {
		draw("PD", "Macromolecule", "MACROMOLECULE", SBGNPDGlyph.MACROMOLECULE.getShapeClassName(), "Production", "PRODUCTION", standardArrow);
	}

	@Test
	void erPalette() throws Exception {
		draw("ER", "Entity", "ENTITY", SBGNERGlyph.ENTITY.getShapeClassName(), "Stimulation", "STIMULATION", thinStandardArrow);
	}

	@Test
	void afPalette() throws Exception {
		draw("AF", "Biological Activity", "BIOLOGICALACTIVITY", SBGNAFGlyph.BIOLOGICALACTIVITY.getShapeClassName(), "Positive Influence", "POSITIVEINFLUENCE", thinStandardArrow);
	}

	@Test
	void arcNeedsTwoNodesReversibleSidesAndCloneMarker() throws Exception {
		newMap();
		Node m = add("PD", "Macromolecule");
		Node p = add("PD", "Process");
		select(m);
		// Clicked later because one selected node makes the button show a modal dialog, which
		// Dialogs.answer closes; no edge may result.
		clickLater(button("PD", "Consumption"));
		assertTrue(Dialogs.answer("OK").contains("exactly two"));
		assertEquals(0, activeGraph().getNumberOfEdges());

		// The same button picks the side from the direction: entity to process gives the left-hand
		// side with the arrow at the tail, process to entity the right-hand side with the arrow at
		// the head.
		Edge lhs = join("PD", "Consumption/Production (Reversible)", m, p);
		assertEquals("REVERSIBLELHS", role(lhs));
		assertEquals("", AttributeHelper.getArrowhead(lhs));
		assertEquals(standardArrow, AttributeHelper.getArrowtail(lhs));
		Edge rhs = join("PD", "Consumption/Production (Reversible)", p, m);
		assertEquals("REVERSIBLERHS", role(rhs));
		assertEquals(standardArrow, AttributeHelper.getArrowhead(rhs));

		// The box is disabled for a process; for a macromolecule it toggles a negative
		// graphics.gradient on and back to 0.
		AbstractButton box = button("PD", "Clone marker");
		select(p);
		assertFalse(box.isEnabled());
		select(m);
		click(box);
		assertTrue(gradient(m) < 0);
		click(box);
		assertEquals(0, gradient(m));
	}

	private static double gradient(Node n) {
		return (Double) AttributeHelper.getAttributeValue(n, "graphics", "gradient", 0d, 0d);
	}
}
