/*
 * Feeds small SBGN-ML maps straight to SBGNMLReader and checks the nodes and edges it makes, and
 * opens files through the editor to compare one with the Examples subtab and to see a non-ER map
 * refused.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.graffiti.plugins.editcomponents.defaults.EdgeArrowShapeEditComponent.thinStandardArrow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.AttributeHelper;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talvabex.sbgnml.SBGNMLReader;

/**
 * Opening an SBGN-ML ER map, and the rules ERReader draws it by.
 */
public class SBGNMLTest extends EditorTestSupport {

	/**
	 * Template of a whole document: the first %s is the map's language, the second its glyphs and
	 * arcs.
	 */
	private static final String SBGN = "<sbgn xmlns='http://sbgn.org/libsbgn/0.2'><map language='%s'>%s</map></sbgn>";

	/**
	 * Reads an ER map into a bare graph, with no editor frame involved.
	 */
	private static Graph read(String map) throws Exception {
		Graph g = new AdjListGraph();
		new SBGNMLReader().read(new ByteArrayInputStream(String.format(SBGN, "entity relationship", map).getBytes("UTF-8")), g);
		return g;
	}

	/**
	 * The inner XML comes before the bbox, so nested glyphs, labels and states precede it.
	 */
	private static String glyph(String clazz, String id, int x, int y, int w, int h, String inner) {
		return "<glyph class='" + clazz + "' id='" + id + "'>" + inner + "<bbox x='" + x + "' y='" + y + "' w='" + w + "' h='" + h + "'/></glyph>";
	}

	private static String arc(String clazz, String source, String target, String inner) {
		return "<arc class='" + clazz + "' source='" + source + "' target='" + target + "'>" + inner + "</arc>";
	}

	private static Node node(Graph g, String role) {
		for (Node n : g.getNodes())
			if (role(n).equals(role))
				return n;
		return null;
	}

	/**
	 * Fails unless the node has exactly one incoming edge, then returns that edge.
	 */
	private static Edge into(Node n) {
		assertEquals(1, n.getInDegree());
		return n.getDirectedInEdges().iterator().next();
	}

	@Test
	void openShowsTheErExampleAsTheExamplesTabDoes() throws Exception {
		onEdt(() -> mainFrame.loadGraph(new File("src/main/resources/org/talvabex/examples/er-example.sbgn")));
		Graph opened = activeGraph();
		click(button("Examples", "Entity Relationship example"));
		// The opened file and the example button are expected to give two separate maps with the
		// same counts and role.
		for (Graph g : new Graph[] { opened, activeGraph() }) {
			assertEquals(7, g.getNumberOfNodes());
			assertEquals(7, g.getNumberOfEdges());
			assertEquals("ER", SBGNHelper.getSBGNRole(g));
		}
		assertNotSame(opened, activeGraph());
		assertEquals("Validate ER Map", SBGNToolsTab.getValidationButton().getText());
	}

	@Test
	void otherLanguageIsRefused(@TempDir Path dir) throws Exception {
		File pd = Files.writeString(dir.resolve("pd.sbgn"), String.format(SBGN, "process description", "")).toFile();
		// Loaded later on the Swing thread because the refusal shows a modal dialog; its text must
		// hold the language the reader's message names, and no map may stay open.
		SwingUtilities.invokeLater(() -> mainFrame.loadGraph(pd));
		assertTrue(Dialogs.answer("OK").contains("entity relationship"));
		assertTrue(mainFrame.getSessions().isEmpty());
	}

	@Test
	void arcIsSplitAtOutcomeAndPortWithArrowOnlyAtItsEnd() throws Exception {
		// A stimulation arc a to b carrying an outcome glyph and a port is expected to become a to
		// outcome, outcome to a 1-pixel HYPEREDGENODE for the port, and port to b, all
		// STIMULATION, with the thin arrow only on the last.
		Graph g = read(glyph("entity", "a", 0, 0, 60, 40, "") + glyph("perturbing agent", "b", 300, 0, 60, 40, "")
				+ arc("stimulation", "a", "b", glyph("outcome", "o", 114, 14, 12, 12, "") + "<port id='p' x='200' y='20'/><start x='60' y='20'/><end x='300' y='20'/>"));
		assertEquals(3, g.getNumberOfEdges());
		Node port = node(g, "HYPEREDGENODE");
		assertEquals(1, AttributeHelper.getWidth(port));
		Edge last = into(node(g, "PERTURBINGAGENT"));
		Edge middle = into(port);
		Edge first = into(node(g, "OUTCOME"));
		assertSame(port, last.getSource());
		assertSame(first.getTarget(), middle.getSource());
		assertEquals("ENTITY", role(first.getSource()));
		assertEquals(thinStandardArrow, AttributeHelper.getArrowhead(last));
		assertEquals("", AttributeHelper.getArrowhead(middle));
		assertEquals("", AttributeHelper.getArrowhead(first));
		for (Edge e : g.getEdges())
			assertEquals("STIMULATION", role(e));
	}

	@Test
	void glyphsGetTheirMarksAndArcsToUnknownGlyphsOrOfOtherClassesAreDropped() throws Exception {
		// State variables read value@variable: P and S1 give "P@S1", no variable drops the @
		// ("on"), no value keeps it ("@S2").
		String marks = glyph("unit of information", "u", 30, -8, 30, 16, "<label text='mt:prot'/>")
				+ glyph("state variable", "s1", 35, 52, 20, 16, "<state value='P' variable='S1'/>")
				+ glyph("state variable", "s2", -10, 22, 20, 16, "<state value='on'/>")
				+ glyph("state variable", "s3", 80, 22, 20, 16, "<state variable='S2'/>");
		Graph g = read(glyph("entity", "e", 0, 0, 90, 60, marks) + glyph("entity", "f", 300, 0, 90, 60, "")
				+ glyph("implicit xor", "x", 200, 100, 10, 10, "") + glyph("compartment", "c", 0, 200, 300, 100, "")
				+ arc("stimulation", "e", "c", "<start x='45' y='60'/><end x='45' y='200'/>")
				+ arc("production", "e", "f", "<start x='90' y='30'/><end x='300' y='30'/>")
				+ arc("inhibition", "f", "e", "<start x='300' y='30'/><end x='90' y='30'/>"));
		// Only e, f and the implicit xor become nodes; the compartment does not, so the
		// stimulation arc to it goes, as does the production arc, leaving the inhibition f to e.
		assertEquals(3, g.getNumberOfNodes());
		assertEquals(1, AttributeHelper.getWidth(node(g, "IMPLICITXOR")));
		assertEquals(1, g.getNumberOfEdges());
		Node e = node(g, "ENTITY");
		assertEquals("INHIBITION", role(into(e)));
		Set<String> labels = new HashSet<String>();
		// The entity's five label slots are expected to hold the four marks, each with the
		// "<html>" prefix, and one empty text.
		for (int k = 0; k < 5; k++)
			labels.add(AttributeHelper.getLabel(k, e, ""));
		assertEquals(Set.of("<html>mt:prot", "<html>P@S1", "<html>on", "<html>@S2", ""), labels);
	}
}
