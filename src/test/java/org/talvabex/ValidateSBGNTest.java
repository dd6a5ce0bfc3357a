/*
 * Tests a ValidateSBGN algorithm on Process Description ("PD"), Entity Relationship ("ER") and
 * Activity Flow ("AF") maps. Each test builds a graph with the inherited node and edge helpers and
 * shows it in the main frame. It then starts validation from a Tools button, the Algorithms menu
 * or GravistoService, answers the result dialog with OK and checks its text. It also checks which
 * glyphs and arcs are outlined red and what tooltip each one carries. The graph must be shown
 * before validation runs, because running it on a graph that is not shown gives an error dialog
 * instead.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.AttributeHelper;
import org.graffiti.editor.GravistoService;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.selection.Selection;
import org.junit.jupiter.api.Test;

/**
 * Validating PD, ER and AF maps marks invalid glyphs and arcs red with a tooltip; the marks
 * can be removed again.
 */
public class ValidateSBGNTest extends EditorTestSupport {

	/**
	 * Expected tooltip texts that several tests compare against the marks on elements.
	 */
	private static final String CONNECT = "This arc can not connect these types of glyphs.";
	private static final String CONTAINER = "This glyph can not be a container for these types of glyphs.";
	private static final String MUST_CLONE = "This glyph must have a clonemarker.";
	private static final String NO_CLONE = "This glyph can't have a clonemarker.";

	/**
	 * The graph-level "sbgn"/"role" attribute tells the validator which rule set to apply;
	 * errorPathsAndValidMap shows that a graph without it is rejected as not an SBGN map.
	 */
	private static Graph map(String type) {
		Graph g = new AdjListGraph();
		AttributeHelper.setAttribute(g, "sbgn", "role", type);
		return g;
	}

	/**
	 * runAlgorithm is posted with invokeLater so that this thread stays free to answer the dialog
	 * the algorithm opens; the return value is that dialog's text.
	 */
	private static String run(Graph g) throws Exception {
		SwingUtilities.invokeLater(() -> GravistoService.getInstance().runAlgorithm(new ValidateSBGN(), g, new Selection(), null));
		return Dialogs.answer("OK");
	}

	/**
	 * Shows the graph on the event thread first, so that validation finds an active editor session
	 * for it.
	 */
	private static String validate(Graph g) throws Exception {
		onEdt(() -> mainFrame.showGraph(g, null));
		return run(g);
	}

	/**
	 * The validation tooltip of a red element, null for an unmarked one.
	 */
	private static String mark(GraphElement ge) {
		// The outline colour is checked before the tooltip is read because some tests give
		// elements their own tooltips (such as "mine"), and those must not be mistaken for
		// validation marks.
		return Color.RED.equals(AttributeHelper.getOutlineColor(ge)) ? AttributeHelper.getToolTipText(ge) : null;
	}

	/**
	 * The tests treat a node with this gradient value as carrying a clone marker (see
	 * cloneMarkers).
	 */
	private static void clone(Node n) {
		AttributeHelper.setAttribute(n, "graphics", "gradient", -0.3d);
	}

	@Test
	void toolsButtonsMarkInvalidElementsAndRemoveTheMarks() throws Exception {
		// s is an isolated, unlabelled simple chemical, so it breaks two rules at once, and e is a
		// production arc drawn between two macromolecules with no process in between.
		Graph g = map("PD");
		Node a = node(g, "MACROMOLECULE", "A", 100, 100, 60, 40);
		Node b = node(g, "MACROMOLECULE", "B", 300, 100, 60, 40);
		Node s = node(g, "SIMPLECHEMICAL", null, 200, 300, 40, 40);
		Edge e = edge(g, a, b, "PRODUCTION");
		// s gets its own tooltip, colour, thickness and dashes before validation, so the removal
		// step below must restore these values rather than reset them to defaults.
		AttributeHelper.setToolTipText(s, "mine");
		AttributeHelper.setOutlineColor(s, Color.BLUE);
		AttributeHelper.setFrameThickNess(s, 3);
		AttributeHelper.setDashInfo(s, 4f, 2f);
		onEdt(() -> mainFrame.showGraph(g, null));

		clickLater(button("Tools", "Validate PD Map"));
		assertTrue(Dialogs.answer("OK").startsWith("<html>Process Description Map contains 1 invalid node(s) and 1 invalid edge(s)!<br><br>Hint"));
		assertEquals("This glyph must have a label.<br>This glyph must have at least one arc.", mark(s));
		// While it is marked, s shows frame thickness 2 in place of its own 3.
		assertEquals(2, AttributeHelper.getFrameThickNess(s));
		assertEquals(CONNECT, mark(e));
		assertNull(mark(a));
		assertNull(mark(b));

		// click rather than clickLater, because removing the marks opens no dialog that needs
		// answering.
		click(button("Tools", "Remove Validation Marks"));
		assertEquals(Color.BLUE, AttributeHelper.getOutlineColor(s));
		assertEquals(3, AttributeHelper.getFrameThickNess(s));
		assertArrayEquals(new float[] { 4f, 2f }, AttributeHelper.getDashInfo(s));
		assertEquals("mine", AttributeHelper.getToolTipText(s));
		// e had no styling of its own, so removal returns it to a black outline and fill with no
		// dashes and no tooltip.
		assertEquals(Color.BLACK, AttributeHelper.getOutlineColor(e));
		assertEquals(Color.BLACK, AttributeHelper.getFillColor(e));
		assertNull(AttributeHelper.getDashInfo(e));
		assertNull(AttributeHelper.getToolTipText(e));
		// Removal also leaves no outlinecolor or tooltiptext entries behind in the "sbgn"
		// attribute folder.
		assertFalse(AttributeHelper.hasAttribute(s, "sbgn", "outlinecolor"));
		assertFalse(AttributeHelper.hasAttribute(e, "sbgn", "tooltiptext"));
	}

	@Test
	void algorithmsMenuMarksAndRemovesValidationAnnotations() throws Exception {
		Graph g = map("PD");
		Node a = node(g, "MACROMOLECULE", "A", 100, 100, 60, 40);
		Node b = node(g, "MACROMOLECULE", "B", 300, 100, 60, 40);
		// BOGUS is not a Process Description glyph, and the stimulation arc e points at a
		// macromolecule rather than at a process.
		Node x = node(g, "BOGUS", null, 200, 300, 40, 40);
		Edge e = edge(g, a, b, "STIMULATION");
		AttributeHelper.setToolTipText(e, "mine");
		AttributeHelper.setDashInfo(e, 6f, 3f);
		onEdt(() -> mainFrame.showGraph(g, null));

		clickLater(menuItem("Validate Map"));
		assertTrue(Dialogs.answer("OK").startsWith("<html>Process Description Map contains 1 invalid node(s) and 1 invalid edge(s)!"));
		assertEquals("This glyph is not valid for a Process Description Map.", mark(x));
		assertEquals(CONNECT, mark(e));
		// A marked arc is filled red as well as outlined red.
		assertEquals(Color.RED, AttributeHelper.getFillColor(e));

		// Turning b into a phenotype makes e valid, so running the validation again must clear e's
		// old mark and give back its own tooltip and dashes, while x stays invalid and only the
		// node count is reported.
		onEdt(() -> AttributeHelper.setAttribute(b, "sbgn", "role", "PHENOTYPE"));
		clickLater(menuItem("Validate Map"));
		assertTrue(Dialogs.answer("OK").startsWith("<html>Process Description Map contains 1 invalid node(s)!<br>"));
		assertEquals(Color.BLACK, AttributeHelper.getOutlineColor(e));
		assertEquals(Color.BLACK, AttributeHelper.getFillColor(e));
		assertArrayEquals(new float[] { 6f, 3f }, AttributeHelper.getDashInfo(e));
		assertEquals("mine", AttributeHelper.getToolTipText(e));
		assertFalse(AttributeHelper.hasAttribute(e, "sbgn", "fillcolor"));

		click(menuItem("Remove validation annotations"));
		// x had no styling of its own, so after removal it shows the defaults: a black outline and
		// thickness 1.
		assertEquals(Color.BLACK, AttributeHelper.getOutlineColor(x));
		assertEquals(1, AttributeHelper.getFrameThickNess(x));
		assertNull(AttributeHelper.getDashInfo(x));
		assertNull(AttributeHelper.getToolTipText(x));
		assertFalse(AttributeHelper.hasAttribute(x, "sbgn", "framethickness"));
	}

	@Test
	void pdNodeRules() throws Exception {
		Graph g = map("PD");
		// inCx is placed inside the complex cx and has no arcs, yet it is expected to stay
		// unmarked, as are the unlabelled complex and process glyphs.
		Node cx = node(g, "COMPLEX", null, 100, 100, 100, 100);
		Node inCx = node(g, "SIMPLECHEMICAL", "S", 100, 100, 30, 30);
		Node lone = node(g, "MACROMOLECULE", "M", 250, 100, 60, 40);
		Node bogus = node(g, "BOGUS", null, 400, 100, 40, 40);
		Node unlabelled = node(g, "MACROMOLECULE", null, 550, 100, 60, 40);
		Node ph = node(g, "PHENOTYPE", "Ph", 700, 100, 60, 40);
		Node p = node(g, "PROCESS", null, 100, 300, 20, 20);
		Node p2 = node(g, "PROCESS", null, 200, 300, 20, 20);
		Node d = node(g, "DISSOCIATION", null, 300, 300, 20, 20);
		Node a = node(g, "ASSOCIATION", null, 400, 300, 20, 20);
		Node and = node(g, "ANDOPERATOR", "AND", 500, 300, 30, 30);
		Node or = node(g, "OROPERATOR", "OR", 600, 300, 30, 30);
		Node not = node(g, "NOTOPERATOR", "NOT", 700, 300, 30, 30);
		// Eight labelled macromolecules, spaced 100 apart, serve as the arc ends for the process,
		// operator and association glyphs above.
		Node[] e = new Node[8];
		for (int i = 0; i < e.length; i++)
			e[i] = node(g, "MACROMOLECULE", "E" + i, 100 * i + 50, 500, 40, 30);
		edge(g, cx, p, "CONSUMPTION");
		edge(g, unlabelled, p, "CONSUMPTION");
		edge(g, p, e[0], "PRODUCTION");
		edge(g, e[1], p2, "CONSUMPTION");
		edge(g, e[2], d, "CONSUMPTION");
		edge(g, e[3], d, "CONSUMPTION");
		edge(g, d, e[4], "PRODUCTION");
		edge(g, a, e[5], "PRODUCTION");
		edge(g, e[6], and, "LOGICARC");
		edge(g, and, p, "CATALYSIS");
		edge(g, e[6], or, "LOGICARC");
		edge(g, e[7], or, "LOGICARC");
		edge(g, or, p, "STIMULATION");
		edge(g, or, p2, "INHIBITION");
		edge(g, e[7], not, "LOGICARC");
		edge(g, not, p2, "CATALYSIS");

		// Nine nodes are marked: lone, bogus, unlabelled, d (two inputs), a (no input), ph (no
		// arcs), and (one logic arc), or (two outputs) and p2 (no output).
		assertTrue(validate(g).startsWith("<html>Process Description Map contains 9 invalid node(s)!<br>"));
		for (Node valid : new Node[] { cx, inCx, p, not, e[0], e[7] })
			assertNull(mark(valid));
		assertEquals("This glyph must have at least one arc.", mark(lone));
		assertEquals("This glyph is not valid for a Process Description Map.", mark(bogus));
		assertEquals("This glyph must have a label.", mark(unlabelled));
		assertEquals("This glyph must have exactly one incoming arc.", mark(d));
		assertEquals("This glyph must have at least one incoming arc.", mark(a));
		assertEquals("This glyph must have at least one incoming arc.", mark(ph));
		assertEquals("This glyph must have at least two incoming arcs.", mark(and));
		assertEquals("This glyph must have exactly one outgoing arc.", mark(or));
		assertEquals("This glyph must have at least one outgoing arc.", mark(p2));
	}

	@Test
	void pdArcRules() throws Exception {
		Graph g = map("PD");
		Node a = node(g, "MACROMOLECULE", "A", 100, 100, 60, 40);
		Node b = node(g, "MACROMOLECULE", "B", 300, 100, 60, 40);
		Node c = node(g, "MACROMOLECULE", "C", 500, 100, 60, 40);
		Node tag = node(g, "TAGRIGHT", "T", 700, 100, 40, 40);
		Node pr = node(g, "PROCESS", null, 200, 300, 20, 20);
		Node rv = node(g, "PROCESS", null, 400, 300, 20, 20);
		Edge cardOk = edge(g, a, pr, "CONSUMPTION");
		// Padding around the number is accepted, so " 2 " is a valid cardinality, while "n" is
		// not.
		AttributeHelper.setLabelConsumption(cardOk, " 2 ");
		Edge cardBad = edge(g, pr, b, "PRODUCTION");
		AttributeHelper.setLabelProduction(cardBad, "n");
		Edge lhs = edge(g, a, rv, "REVERSIBLELHS");
		Edge rhs = edge(g, rv, b, "REVERSIBLERHS");
		// The consumption and production arcs that join the reversible process rv are marked
		// together with the reversible arcs' process type, which is why both mixIn and mixOut are
		// expected to be marked.
		Edge mixIn = edge(g, c, rv, "CONSUMPTION");
		Edge mixOut = edge(g, rv, c, "PRODUCTION");
		Edge catalysis = edge(g, a, pr, "CATALYSIS");
		Edge eqTo = edge(g, a, tag, "EQUIVALENCEARC");
		Edge eqFrom = edge(g, tag, b, "EQUIVALENCEARC");
		// Each of these eight arcs joins glyph types its arc type does not allow, for example
		// consumption leaving a process or equivalence between two macromolecules.
		Edge[] wrong = { edge(g, pr, a, "CONSUMPTION"), edge(g, b, c, "PRODUCTION"), edge(g, a, b, "REVERSIBLELHS"),
				edge(g, rv, pr, "REVERSIBLERHS"), edge(g, pr, a, "MODULATION"), edge(g, a, b, "CATALYSIS"),
				edge(g, a, pr, "LOGICARC"), edge(g, a, b, "EQUIVALENCEARC") };
		Edge unknown = edge(g, a, b, "FOO");

		// The twelve marked arcs are cardBad, mixIn, mixOut, the eight in wrong, and unknown.
		assertTrue(validate(g).startsWith("<html>Process Description Map contains 12 invalid edge(s)!<br>"));
		for (Edge valid : new Edge[] { cardOk, lhs, rhs, catalysis, eqTo, eqFrom })
			assertNull(mark(valid));
		assertEquals("The cardinality should be an integer.", mark(cardBad));
		assertEquals("Reversible and irreversible processes can not be combined.", mark(mixIn));
		assertEquals("Reversible and irreversible processes can not be combined.", mark(mixOut));
		for (Edge e : wrong)
			assertEquals(CONNECT, mark(e));
		// The expected text is compared exactly as the validator writes it, including "an
		// Process".
		assertEquals("This arc is not valid for an Process Description Map.", mark(unknown));
	}

	@Test
	void erOutcomeHyperEdgeNodeAndArcRules() throws Exception {
		Graph g = map("ER");
		Node en = node(g, "ENTITY", "E", 50, 50, 60, 40);
		Node en2 = node(g, "ENTITY", "F", 50, 450, 60, 40);
		Node ph = node(g, "PHENOTYPE", "P", 500, 50, 60, 40);
		Node an = node(g, "ANNOTATION", "note", 500, 450, 60, 40);
		// o has exactly one incoming and one outgoing Assignment; o2 gets an Interaction instead
		// of the outgoing Assignment, plus an extra Stimulation.
		Node vv = node(g, "VARIABLEVALUE", "v", 50, 150, 30, 20);
		Node o = node(g, "OUTCOME", null, 150, 150, 10, 10);
		Node vv2 = node(g, "VARIABLEVALUE", "w", 50, 250, 30, 20);
		Node o2 = node(g, "OUTCOME", null, 150, 250, 10, 10);
		// The four hyperedge nodes differ in their arcs: h has an incoming Stimulation without an
		// arrowhead and one outgoing arc; h2's incoming Inhibition keeps its arrowhead; h3 has no
		// outgoing arc; h4's inputs include an Assignment.
		Node h = node(g, "HYPEREDGENODE", null, 250, 350, 1, 1);
		Node h2 = node(g, "HYPEREDGENODE", null, 300, 350, 1, 1);
		Node h3 = node(g, "HYPEREDGENODE", null, 350, 350, 1, 1);
		Node h4 = node(g, "HYPEREDGENODE", null, 400, 350, 1, 1);
		Edge[] valid = { edge(g, vv, o, "ASSIGNMENT"), edge(g, o, en, "ASSIGNMENT"), edge(g, o, ph, "STIMULATION"),
				edge(g, en, h, "STIMULATION"), edge(g, h, ph, "STIMULATION"), edge(g, en, h2, "INHIBITION"),
				edge(g, an, en, "ANNOTATIONARC") };
		AttributeHelper.setArrowhead(valid[3], false);
		Edge in2 = edge(g, vv2, o2, "ASSIGNMENT");
		Edge out2 = edge(g, o2, en, "INTERACTION");
		edge(g, o2, ph, "STIMULATION");
		Edge h2out = edge(g, h2, ph, "INHIBITION");
		Edge h3in = edge(g, en, h3, "MODULATION");
		AttributeHelper.setArrowhead(h3in, false);
		for (Edge e : new Edge[] { edge(g, vv, h4, "ASSIGNMENT"), edge(g, en, h4, "STIMULATION") })
			AttributeHelper.setArrowhead(e, false);
		edge(g, h4, ph, "STIMULATION");
		Edge logic = edge(g, en, ph, "LOGICARC");
		Edge annotation = edge(g, en, en2, "ANNOTATIONARC");

		validate(g);
		assertNull(mark(o));
		assertNull(mark(h));
		for (Edge e : valid)
			assertNull(mark(e));
		// The outcome mark is compared by prefix only; its two arcs carry their own messages about
		// the missing partner statement.
		assertTrue(mark(o2).startsWith("This glyph must have one incoming and one outgoing Assignment"));
		assertEquals("Associated outgoing Statement missing.", mark(in2));
		assertEquals("Associated incoming Statement missing.", mark(out2));
		assertTrue(mark(h2).startsWith("This node must have one outgoing arc and at least one incoming arc."));
		assertTrue(mark(h3).startsWith("This node must have one outgoing arc"));
		assertTrue(mark(h4).startsWith("This node must have one outgoing arc"));
		// The marked hyperedge node h2, created with width 1, now reports width 5.
		assertEquals(5, AttributeHelper.getWidth(h2));
		assertEquals("Associated incoming Influence missing.", mark(h2out));
		assertEquals("Associated outgoing Influence missing.", mark(h3in));
		// A logic arc between an entity and a phenotype is invalid in ER maps, and so is an
		// annotation arc that starts from an entity rather than from an annotation.
		assertEquals(CONNECT, mark(logic));
		assertEquals(CONNECT, mark(annotation));
	}

	@Test
	void afNodeAndArcRulesIncludingDelay() throws Exception {
		Graph g = map("AF");
		Node a = node(g, "BIOLOGICALACTIVITY", "A", 50, 50, 60, 30);
		Node b = node(g, "BIOLOGICALACTIVITY", "B", 400, 50, 60, 30);
		Node t = node(g, "TAGRIGHT", "T", 400, 300, 40, 40);
		Node pert = node(g, "PERTURBATION", "P", 600, 50, 60, 30);
		Node m = node(g, "MACROMOLECULE", "M", 600, 300, 60, 30);
		// d1 has one logic input and one output; d2 has no input; d3 has one input but two
		// outputs.
		Node d1 = node(g, "DELAY", "t", 150, 150, 20, 20);
		Node d2 = node(g, "DELAY", "t", 200, 150, 20, 20);
		Node d3 = node(g, "DELAY", "t", 250, 150, 20, 20);
		Node and = node(g, "ANDOPERATOR", "AND", 300, 150, 20, 20);
		Edge[] valid = { edge(g, a, d1, "LOGICARC"), edge(g, d1, b, "POSITIVEINFLUENCE"), edge(g, d2, b, "NEGATIVEINFLUENCE"),
				edge(g, a, d3, "LOGICARC"), edge(g, d3, a, "UNKNOWNINFLUENCE"), edge(g, d3, b, "NECESSARYSTIMULATION"),
				edge(g, a, and, "LOGICARC"), edge(g, and, b, "POSITIVEINFLUENCE"), edge(g, a, t, "EQUIVALENCEARC"),
				edge(g, t, b, "EQUIVALENCEARC") };
		// Equivalence between two activities is valid only through the tag t, and no influence may
		// point into the perturbation, although pert itself stays unmarked.
		Edge eqBad = edge(g, a, b, "EQUIVALENCEARC");
		Edge toPert = edge(g, b, pert, "NEGATIVEINFLUENCE");
		Edge unknown = edge(g, a, b, "CONSUMPTION");

		validate(g);
		for (Node n : new Node[] { a, b, t, pert, d1 })
			assertNull(mark(n));
		for (Edge e : valid)
			assertNull(mark(e));
		assertEquals("This glyph must have exactly one incoming arc.", mark(d2));
		assertEquals("This glyph must have exactly one outgoing arc.", mark(d3));
		assertEquals("This glyph must have at least two incoming arcs.", mark(and));
		assertEquals("This glyph is not valid for an Activity Flow Map.", mark(m));
		assertEquals(CONNECT, mark(eqBad));
		assertEquals(CONNECT, mark(toPert));
		assertEquals("This arc is not valid for an Activity Flow Map.", mark(unknown));
	}

	@Test
	void cloneMarkers() throws Exception {
		// All seven pools and complexes consume into p and p produces into a sink, so no node is
		// marked for missing arcs and only clone-marker rules decide the outcome.
		Graph g = map("PD");
		node(g, "COMPARTMENT", "C1", 150, 150, 280, 280);
		node(g, "COMPARTMENT", "C2", 500, 150, 200, 200);
		node(g, "COMPARTMENT", "C3", 800, 150, 200, 200);
		// The two ATP nodes are expected to count as duplicates in C1, so both need a marker; the
		// ADP nodes sit in C2 and C3 separately, so neither may have one.
		Node atp1 = node(g, "SIMPLECHEMICAL", "ATP", 80, 80, 40, 40);
		Node atp2 = node(g, "SIMPLECHEMICAL", "ATP", 200, 200, 40, 40);
		Node adp1 = node(g, "SIMPLECHEMICAL", "ADP", 500, 150, 40, 40);
		Node adp2 = node(g, "SIMPLECHEMICAL", "ADP", 800, 150, 40, 40);
		// k1 and k2 are equal complexes (label K, child A), so both need a marker; k3 holds B
		// instead, so it needs none, and the lone B may not have one.
		Node k1 = node(g, "COMPLEX", "K", 150, 500, 100, 100);
		Node a1 = node(g, "MACROMOLECULE", "A", 150, 500, 40, 30);
		Node k2 = node(g, "COMPLEX", "K", 350, 500, 100, 100);
		Node a2 = node(g, "MACROMOLECULE", "A", 350, 500, 40, 30);
		Node k3 = node(g, "COMPLEX", "K", 550, 500, 100, 100);
		Node b3 = node(g, "MACROMOLECULE", "B", 550, 500, 40, 30);
		Node p = node(g, "PROCESS", null, 1000, 500, 20, 20);
		edge(g, p, node(g, "SOURCESINK", null, 1100, 500, 30, 30), "PRODUCTION");
		for (Node n : new Node[] { atp1, atp2, adp1, adp2, k1, k2, k3 })
			edge(g, n, p, "CONSUMPTION");
		for (Node n : new Node[] { atp1, adp1, k1, b3 })
			clone(n);

		validate(g);
		// a1 and a2 share a label inside the two complexes but carry no marker, and neither is
		// marked.
		for (Node n : new Node[] { atp1, adp2, k1, a1, a2, k3 })
			assertNull(mark(n));
		assertEquals(MUST_CLONE, mark(atp2));
		assertEquals(NO_CLONE, mark(adp1));
		assertEquals(MUST_CLONE, mark(k2));
		assertEquals(NO_CLONE, mark(b3));
	}

	@Test
	void wrongContainersAreMarked() throws Exception {
		Graph g = map("PD");
		// Only compartments, complexes (with molecules) and submaps (with tags) pass as containers
		// here; the complex around a process, the submap around a macromolecule and the
		// macromolecule around a chemical are marked.
		Node comp = node(g, "COMPARTMENT", "C", 100, 100, 160, 160);
		Node cx = node(g, "COMPLEX", null, 350, 100, 160, 160);
		Node sub = node(g, "SUBMAP", "S", 600, 100, 160, 160);
		Node sub2 = node(g, "SUBMAP", "S2", 850, 100, 160, 160);
		Node big = node(g, "MACROMOLECULE", "Big", 1100, 100, 160, 160);
		Node inComp = node(g, "MACROMOLECULE", "M", 60, 60, 30, 30);
		Node cxInComp = node(g, "COMPLEX", null, 120, 120, 80, 80);
		Node inCxInComp = node(g, "MACROMOLECULE", "K", 120, 120, 30, 30);
		Node pr = node(g, "PROCESS", null, 350, 100, 20, 20);
		Node tag = node(g, "TAGRIGHT", "T", 600, 100, 40, 40);
		Node inSub2 = node(g, "MACROMOLECULE", "N", 850, 100, 40, 40);
		Node inBig = node(g, "SIMPLECHEMICAL", "S", 1100, 100, 40, 40);
		// These arcs keep the contained and container nodes from being marked for having no arc,
		// so only container rules apply to them.
		for (Node n : new Node[] { inComp, cxInComp, cx, big, inBig })
			edge(g, n, pr, "CONSUMPTION");
		edge(g, pr, inSub2, "PRODUCTION");

		validate(g);
		for (Node n : new Node[] { comp, sub, inComp, cxInComp, inCxInComp, pr, tag, inSub2, inBig })
			assertNull(mark(n));
		assertEquals(CONTAINER, mark(cx));
		assertEquals(CONTAINER, mark(sub2));
		assertEquals(CONTAINER, mark(big));
	}

	@Test
	void errorPathsAndValidMap() throws Exception {
		// The graph is never shown, so validation has no editor session for it.
		assertEquals("No active editor session!", run(map("PD")));
		Graph g = newMap();
		clickLater(menuItem("Validate Map"));
		assertEquals("No graph or graph empty!", Dialogs.answer("OK"));
		// The node is added on the event thread because the graph is now on display; it has no
		// "sbgn" role yet, which the next dialog reports.
		onEdt(() -> node(g, "COMPARTMENT", "C", 100, 100, 200, 200));
		clickLater(menuItem("Validate Map"));
		assertEquals("Graph is not an SBGN map!", Dialogs.answer("OK"));
		onEdt(() -> AttributeHelper.setAttribute(g, "sbgn", "role", "PD"));
		clickLater(menuItem("Validate Map"));
		// A valid map gets a plain message with no "<html>" prefix.
		assertEquals("Process Description Map is valid.", Dialogs.answer("OK"));
	}
}
