/*
 * Builds a PD map in the pd field, shows it, writes the settings file and starts a translation
 * from the Tools subtab or the Algorithms menu; afMap then waits for the second session while
 * collecting every OK dialog's text into report. Tests compare the AF map's arcs and node names as
 * sorted strings, or the selection mirrored between the maps. closeAFMap drops the AF map between
 * runs, so afMap can wait for two sessions again while the PD map stays open.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;

import org.AttributeHelper;
import org.LabelFrameSetting;
import org.ReleaseInfo;
import org.graffiti.editor.GraffitiInternalFrame;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.plugin.attributecomponent.AbstractAttributeComponent;
import org.junit.jupiter.api.Test;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionAttribute;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionType;

/**
 * A PD map translated to an AF map, from the Tools subtab's configuration dialog and from the
 * Algorithms menu, with the rules the settings select. Selections mirrored between the maps.
 * Settings files are 18 digits: 0-11 the arc types, 12 AND merging, 13 simplification, 14 keep
 * unconnected nodes, 15 clone markers, 16 keep equal labels apart, 17 the preset.
 */
public class TranslatePDtoAFTest extends EditorTestSupport {

	private static final String TRANSLATE = "Translate PD to AF";
	private static final String DIALOG = "PD to AF configuration";
	/**
	 * The file translation settings are read from and saved to; tests write it before translating.
	 */
	private static final Path SETTINGS = Path.of(ReleaseInfo.getAppFolderWithFinalSep() + "sbgnedtranslateconfig.txt");

	/**
	 * A new instance per test under JUnit's default lifecycle, so each test starts from an empty
	 * PD map.
	 */
	private final Graph pd = new AdjListGraph();
	/** The texts of the dialogs answered with OK while the last translation ran. */
	private String report;

	@Test
	void toolsSubtabOpensTheConfigurationWhoseTranslateOpensTheAFMapBesideThePDMap() throws Exception {
		settings("");
		process(n("MACROMOLECULE", "A", 100, 100), n("SIMPLECHEMICAL", "B", 300, 100), 200, 100);
		show();
		click(button("Tools", TRANSLATE));
		Frame dialog = frame(DIALOG);
		JComboBox<?> presets = Dialogs.find(dialog, JComboBox.class, null);
		assertEquals("metabolite activities", presets.getItemAt(2));
		onEdt(() -> presets.setSelectedIndex(2));
		Graph af = translate(Dialogs.find(dialog, AbstractButton.class, "Translate"));
		assertNull(frame(DIALOG));
		// Saved digits: arc types 003313134323, then 0 for AND merging, simplification,
		// unconnected nodes and clone markers, 1 for keeping labels apart, and preset 2.
		assertEquals("003313134323000012", Files.readString(SETTINGS));
		assertEquals(2, onEdt(() -> mainFrame.getSessions().size()));
		assertEquals("AF", SBGNHelper.getSBGNRole(af));
		assertEquals("A>B POS", arcs(af));
		for (Node n : af.getNodes())
			assertEquals("BIOLOGICALACTIVITY", role(n));
		// The AF map's frame must not overlap the PD map's frame.
		assertFalse(frameOf(pd).getBounds().intersects(frameOf(af).getBounds()));
	}

	@Test
	void algorithmsMenuTranslatesWithTheSavedSettingsAndReportsWhatItLeftOut() throws Exception {
		// Arc-type digit 0 is 4 here, where other tests use 1 and get POS; the process arc A to B
		// is expected as NEG.
		settings("400000000000000010");
		Node p = process(n("MACROMOLECULE", "A", 100, 100), n("MACROMOLECULE", "B", 300, 100), 200, 100);
		edge(pd, n("MACROMOLECULE", "C", 200, 250), p, "CATALYSIS");
		// A consumed source/sink starts the report; modifier C and the lone macromolecule end it
		// as not translated.
		edge(pd, node(pd, "SOURCESINK", null, 200, 0, 30, 30), p, "CONSUMPTION");
		n("MACROMOLECULE", "Lonely", 500, 300);
		show();
		Graph af = translate(menuItem(TRANSLATE));
		assertEquals("A>B NEG", arcs(af));
		assertTrue(report.startsWith("There are sink/source nodes"), report);
		assertTrue(report.endsWith("not translated due to your configurations:\nC\nLonely"), report);
		// A second run is expected only to show the message that there is no PD map.
		clickLater(menuItem(TRANSLATE));
		assertEquals("No SBGN Process Description map!", Dialogs.answer("OK"));
	}

	@Test
	void selectingAGlyphHighlightsItsCounterpartInTheOtherMap() throws Exception {
		settings("100000000000000010");
		Node a = n("MACROMOLECULE", "A", 100, 100);
		Node b = n("MACROMOLECULE", "B", 300, 100);
		process(a, b, 200, 100);
		show();
		Graph af = translate(menuItem(TRANSLATE));
		Node afA = labelled(af, "A");
		Node afB = labelled(af, "B");
		activate(pd);
		// Selecting A in the PD map marks the AF glyph labelled A as ACTIVE; moving the selection
		// to B clears it and marks B's counterpart.
		select(a);
		assertEquals(SpecialSelectionType.ACTIVE, SpecialSelectionAttribute.getSelection(afA));
		// A is 60x40 at (100,100), so its box is x 70-130, y 80-120; the expected highlight is
		// that box grown by 15 on each side: 55, 65, 60+30=90, 40+30=70.
		assertEquals("[java.awt.Rectangle[x=55,y=65,width=90,height=70]]", highlights(af));
		select(b);
		assertEquals(SpecialSelectionType.NOT_SELECTED, SpecialSelectionAttribute.getSelection(afA));
		assertEquals(SpecialSelectionType.ACTIVE, SpecialSelectionAttribute.getSelection(afB));
		// Mirroring also works from the AF map back to the PD map, marking only the counterpart.
		activate(af);
		select(afA);
		assertEquals(SpecialSelectionType.ACTIVE, SpecialSelectionAttribute.getSelection(a));
		assertEquals(SpecialSelectionType.NOT_SELECTED, SpecialSelectionAttribute.getSelection(b));
	}

	@Test
	void okSavesTheDialogSettingsWhichTheDialogReadsBackAndAShortFileMeansPreset1() throws Exception {
		// Four digits are too short a file, so preset 1 applies: the presets box (index 12) shows
		// 1 and arc type 7 shows 3.
		settings("0123");
		show();
		ArrayList<JComboBox> boxes = openDetails();
		assertEquals(1, boxes.get(12).getSelectedIndex());
		assertEquals(3, boxes.get(7).getSelectedIndex());
		// Changing an arc type by hand is expected to set the presets box back to 0.
		onEdt(() -> boxes.get(0).setSelectedIndex(4));
		assertEquals(0, boxes.get(12).getSelectedIndex());
		click(Dialogs.find(frame(DIALOG), AbstractButton.class, "OK"));
		assertNull(frame(DIALOG));
		// OK saves arc type 0 as 4, preset 1's other arc types, options 0, 0, 0, 0, 1 and preset
		// digit 0; reopening reads them back.
		assertEquals("403313134323000010", Files.readString(SETTINGS));
		ArrayList<JComboBox> again = openDetails();
		assertEquals(0, again.get(12).getSelectedIndex());
		assertEquals(4, again.get(0).getSelectedIndex());
		click(Dialogs.find(frame(DIALOG), AbstractButton.class, "Cancel"));
		assertNull(frame(DIALOG));
	}

	@Test
	void eachPresetTurnsProcessesAndModifiersIntoItsArcs() throws Exception {
		// Three processes chain A to B, B to D and G to H, with D inhibiting the last; p1 gets
		// modifiers of five roles, labelled by the role's initial at x 180, 260, 340, 420 and 500,
		// and E catalyses p2.
		Node b = n("MACROMOLECULE", "B", 300, 100);
		Node p1 = process(n("MACROMOLECULE", "A", 100, 100), b, 200, 100);
		Node d = n("MACROMOLECULE", "D", 500, 100);
		Node p2 = process(b, d, 400, 100);
		edge(pd, d, process(n("MACROMOLECULE", "G", 500, 400), n("MACROMOLECULE", "H", 700, 400), 600, 400), "INHIBITION");
		int x = 100;
		for (String modifier : new String[] { "CATALYSIS", "STIMULATION", "INHIBITION", "MODULATION", "NECESSARYSTIMULATION" })
			edge(pd, n("MACROMOLECULE", modifier.substring(0, 1), x += 80, 250), p1, modifier);
		edge(pd, n("MACROMOLECULE", "E", 600, 250), p2, "CATALYSIS");
		show();
		String[] expected = {
				"C>A UNK, C>B POS, D>G UNK, D>H NEG, E>B UNK, E>D POS, I>A UNK, I>B NEG, M>A UNK, M>B UNK, N>A UNK, N>B NEC, S>A UNK, S>B POS",
				"A>B POS, B>D POS, G>H POS",
				"A>AND LOG, AND>B POS, AND>D POS, B>AND LOG, C>AND LOG, D>H NEG, E>AND LOG, G>H POS, I>B NEG, M>B UNK, N>AND LOG, S>AND LOG",
				"C>E POS, I>E NEG, M>E UNK, N>E NEC, S>E POS" };
		// Only the preset digit is set; preset 2 keeps just the process arcs, preset 3 brings in
		// AND nodes, and the AF map is closed before the next run.
		for (int preset = 1; preset <= 4; preset++) {
			settings("00000000000000000" + preset);
			assertEquals(expected[preset - 1], arcs(translate(menuItem(TRANSLATE))), "preset " + preset);
			closeAFMap();
		}
	}

	@Test
	void cloneMarkersAreDeletedFusedNumberedOrHandledAsChosenPerLabel() throws Exception {
		Node p1 = process(n("MACROMOLECULE", "A", 100, 100), n("MACROMOLECULE", "B", 300, 100), 200, 100);
		Node p2 = process(n("MACROMOLECULE", "C", 500, 100), n("MACROMOLECULE", "D", 700, 100), 600, 100);
		// X and Y are clone-marked chemicals consumed by both processes, so each label occurs
		// twice.
		clone("X", 150, p1);
		clone("Y", 250, p1);
		clone("X", 550, p2);
		clone("Y", 650, p2);
		show();
		String[] expected = {
				"A>B POS, C>D POS",
				"A>B POS, C>D POS, X>B POS, X>D POS, Y>B POS, Y>D POS",
				"A>B POS, C>D POS, X 1>B POS, X 2>D POS, Y 1>B POS, Y 2>D POS",
				"A>B POS, C>D POS, Y 1>B POS, Y 2>D POS" };
		for (int mode = 0; mode <= 3; mode++) {
			// Digit 15 is the clone mode: 0 deletes, 1 fuses one node per label, 2 numbers each
			// copy, 3 asks once per label.
			settings("100000000000000" + mode + "10");
			// Clicked later because mode 3 asks in modal dialogs: X's nodes are deleted and Y's
			// copies numbered.
			clickLater(menuItem(TRANSLATE));
			if (mode == 3) {
				assertEquals("Found a clonemarker with label X", Dialogs.answer("Delete all nodes"));
				assertEquals("Found a clonemarker with label Y", Dialogs.answer("Number each clonemarker"));
			}
			assertEquals(expected[mode], arcs(afMap()), "mode " + mode);
			if (mode == 1)
				assertEquals("", report);
			closeAFMap();
		}
	}

	@Test
	void arcsOfSimplificationWithoutPDArcAreKeptByANDMergingAndMovedByCloneFusion() throws Exception {
		Node b = n("MACROMOLECULE", "B", 300, 100);
		Node d = n("MACROMOLECULE", "D", 500, 100);
		Node p1 = process(n("MACROMOLECULE", "A", 100, 100), b, 200, 100);
		Node p2 = process(b, d, 400, 100);
		// Each process gets its own clone-marked catalyst K, and D also inhibits p1.
		for (Node p : new Node[] { p1, p2 }) {
			Node k = node(pd, "MACROMOLECULE", "K", AttributeHelper.getPositionX(p), 250, 60, 40);
			AttributeHelper.setAttribute(k, "graphics", "gradient", -0.3d);
			edge(pd, k, p, "CATALYSIS");
		}
		edge(pd, d, p1, "INHIBITION");
		show();
		// AND merging, simplification, numbered clones and labels kept apart: the arcs between K 1
		// and K 2 have no PD arc behind them yet survive, and nothing is reported.
		settings("100000000000110210");
		assertEquals("A>B POS, B>D POS, D>K 2 NEG, K 1>K 2 POS, K 2>K 1 POS", arcs(translate(menuItem(TRANSLATE))));
		assertEquals("", report);
		closeAFMap();
		// Without AND merging and with fused clones, both K become one node and the arc between
		// them turns into a loop K to K.
		settings("100000000000010110");
		assertEquals("A>B POS, B>D POS, D>K NEG, K>K POS", arcs(translate(menuItem(TRANSLATE))));
		assertEquals("", report);
	}

	@Test
	void equalLabelsAreFusedOutsideCompartmentsOrGetTheirUnitsAppended() throws Exception {
		Node z = n("MACROMOLECULE", "Z", 300, 100);
		process(n("MACROMOLECULE", "A", 100, 100), z, 200, 100);
		// Z occurs three times: at y 100 and y 300 outside compartments and at (780, 250) inside
		// compartment K, which spans x 550-850 and y 50-350.
		process(n("MACROMOLECULE", "C", 100, 300), n("MACROMOLECULE", "Z", 300, 300), 200, 300);
		node(pd, "COMPARTMENT", "K", 700, 200, 300, 300);
		process(n("MACROMOLECULE", "E", 620, 250), n("MACROMOLECULE", "Z", 780, 250), 700, 250);
		// Label 0 of the first Z becomes "P" in an ellipse frame; kept apart, that Z is expected
		// as "Z P".
		AttributeHelper.setLabel(0, z, "P", null, null);
		AttributeHelper.setLabelFrameStyle(0, z, LabelFrameSetting.ELLIPSE);
		show();
		settings("100000000000001000");
		Graph af = translate(menuItem(TRANSLATE));
		assertEquals("A>Z POS, C>Z POS, E>Z POS", arcs(af));
		assertEquals("A, C, E, K, Z, Z", names(af));
		// Fused, the two Z outside K become one node at their mean height, (100 + 300) / 2 = 200;
		// the Z inside K stays apart.
		assertEquals(200, AttributeHelper.getPositionY(labelled(af, "Z")));
		closeAFMap();
		settings("100000000000001010");
		// Digit 16 keeps equal labels apart, giving three Z nodes.
		assertEquals("A, C, E, K, Z, Z, Z P", names(translate(menuItem(TRANSLATE))));
		closeAFMap();
		// With AND merging on too, the arcs are unchanged and nothing is reported.
		settings("100000000000101000");
		assertEquals("A>Z POS, C>Z POS, E>Z POS", arcs(translate(menuItem(TRANSLATE))));
		assertEquals("", report);
	}

	@Test
	void operatorsWithSeveralTargetsAreSplitAndWithOneInputBypassed() throws Exception {
		settings(null);
		Node p = process(n("MACROMOLECULE", "A", 100, 100), n("MACROMOLECULE", "B", 300, 100), 200, 100);
		operator("ANDOPERATOR", 150, p, "STIMULATION", "E", "F");
		operator("OROPERATOR", 300, p, "INHIBITION", "G");
		operator("NOTOPERATOR", 450, null, null, "H");
		show();
		Graph af = translate(menuItem(TRANSLATE));
		// The AND with inputs E and F and targets A and B is copied once per target with its own
		// logic arcs; the OR with the single input G is bypassed, G taking its arcs; the NOT, tied
		// to no process, leaves H last in the report.
		assertEquals("AND>A UNK, AND>B POS, E>AND LOG, E>AND LOG, F>AND LOG, F>AND LOG, G>A UNK, G>B NEG", arcs(af));
		assertEquals("A, AND, AND, B, E, F, G", names(af));
		assertTrue(report.endsWith("\nH"), report);
	}

	@Test
	void unconnectedNodesAreDeletedUnlessKeptButCompartmentsStay() throws Exception {
		Node p = process(n("MACROMOLECULE", "A", 100, 100), n("MACROMOLECULE", "B", 300, 100), 200, 100);
		edge(pd, n("MACROMOLECULE", "C", 200, 250), p, "CATALYSIS");
		node(pd, "COMPARTMENT", "K", 700, 200, 200, 200);
		n("PHENOTYPE", "Ph", 500, 400);
		show();
		settings("100000000000000010");
		// Digit 14 off drops modifier C and phenotype Ph but keeps compartment K; with it on, C
		// stays while Ph is still expected to be missing.
		assertEquals("A, B, K", names(translate(menuItem(TRANSLATE))));
		closeAFMap();
		settings("100000000000001010");
		assertEquals("A, B, C, K", names(translate(menuItem(TRANSLATE))));
	}

	private Node n(String role, String label, int x, int y) {
		return node(pd, role, label, x, y, 60, 40);
	}

	/**
	 * A process at (x, y) consuming in and producing out.
	 */
	private Node process(Node in, Node out, int x, int y) {
		Node p = node(pd, "PROCESS", null, x, y, 20, 20);
		edge(pd, in, p, "CONSUMPTION");
		edge(pd, p, out, "PRODUCTION");
		return p;
	}

	/**
	 * A clone-marked simple chemical at (x, 200) consumed by the process.
	 */
	private void clone(String label, int x, Node process) {
		Node c = n("SIMPLECHEMICAL", label, x, 200);
		// A negative graphics.gradient marks the clone, as the palette's clone marker box sets it.
		AttributeHelper.setAttribute(c, "graphics", "gradient", -0.3d);
		edge(pd, c, process, "CONSUMPTION");
	}

	/**
	 * An operator at (x, 250) with logic arcs from new glyphs with these labels, and an arc of this
	 * role to the process (none when it is null).
	 */
	private void operator(String role, int x, Node process, String arc, String... inputs) {
		Node op = node(pd, role, null, x, 250, 30, 30);
		// Inputs sit 40 apart from x + 40, at y 350.
		for (String input : inputs)
			edge(pd, n("MACROMOLECULE", input, x += 40, 350), op, "LOGICARC");
		if (process != null)
			edge(pd, op, process, arc);
	}

	private void show() throws Exception {
		AttributeHelper.setAttribute(pd, "sbgn", "role", "PD");
		onEdt(() -> mainFrame.showGraph(pd, null));
	}

	private static void settings(String digits) throws Exception {
		// Null deletes the file; any other text, even empty or too short, is written as it is.
		if (digits == null)
			Files.deleteIfExists(SETTINGS);
		else
			Files.writeString(SETTINGS, digits);
	}

	/**
	 * Opens the configuration from the Tools subtab with its details; returns its combo boxes, the
	 * twelve arc types and then the presets.
	 */
	@SuppressWarnings("rawtypes")
	private static ArrayList<JComboBox> openDetails() throws Exception {
		click(button("Tools", TRANSLATE));
		// The boxes are listed in component-tree order after "more details" is pressed.
		click(Dialogs.find(frame(DIALOG), AbstractButton.class, "more details"));
		return Dialogs.all(frame(DIALOG), JComboBox.class);
	}

	/**
	 * Starts a translation with this button and returns the AF map.
	 */
	private Graph translate(AbstractButton button) throws Exception {
		clickLater(button);
		return afMap();
	}

	/**
	 * Waits for the AF map of the running translation, answering its dialogs that have an OK button
	 * (the report, and the editor's message when the translation fails).
	 */
	private Graph afMap() throws Exception {
		// Reset per translation; each OK dialog's text is appended with no separator.
		report = "";
		long end = System.currentTimeMillis() + 15000;
		// Loops until a second session exists and no OK dialog is up, so a report shown after the
		// AF map opened is still answered; after 15 s the test fails.
		while (onEdt(() -> mainFrame.getSessions().size()) < 2 || okDialogShown()) {
			assertTrue(System.currentTimeMillis() < end, "no AF map");
			if (okDialogShown())
				report += Dialogs.answer("OK");
			Thread.sleep(20);
		}
		// Session 1 is the AF map, as only the PD map was open before.
		return onEdt(() -> mainFrame.getSessions().get(1).getGraph());
	}

	private static boolean okDialogShown() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing() && Dialogs.find(w, AbstractButton.class, "OK") != null)
				return true;
		return false;
	}

	private static void closeAFMap() throws Exception {
		onEdt(() -> mainFrame.closeSession(mainFrame.getSessions().get(1)));
	}

	private static void activate(Graph g) throws Exception {
		onEdt(() -> mainFrame.setActiveSession(mainFrame.getEditorSessionForGraph(g)));
	}

	/**
	 * The arcs as "source>target ROL", sorted.
	 */
	private static String arcs(Graph g) {
		ArrayList<String> arcs = new ArrayList<String>();
		for (Edge e : g.getEdges())
			arcs.add(name(e.getSource()) + ">" + name(e.getTarget()) + " " + role(e).substring(0, 3));
		Collections.sort(arcs);
		return String.join(", ", arcs);
	}

	private static String names(Graph g) {
		ArrayList<String> names = new ArrayList<String>();
		for (Node n : g.getNodes())
			names.add(name(n));
		Collections.sort(names);
		return String.join(", ", names);
	}

	private static String name(Node n) {
		// Strips HTML tags, so "<html>A" gives "A".
		return AttributeHelper.getLabel(n, "").replaceAll("<[^>]*>", "");
	}

	private static Node labelled(Graph g, String label) {
		for (Node n : g.getNodes())
			if (name(n).equals(label))
				return n;
		return null;
	}

	private static GraffitiInternalFrame frameOf(Graph g) {
		for (JInternalFrame f : mainFrame.getDesktop().getAllFrames())
			if (((GraffitiInternalFrame) f).getSession().getGraph() == g)
				return (GraffitiInternalFrame) f;
		return null;
	}

	/**
	 * The bounds of the highlight components drawn in the view of the graph.
	 */
	private static String highlights(Graph g) throws Exception {
		return onEdt(() -> {
			ArrayList<Rectangle> bounds = new ArrayList<Rectangle>();
			for (Component c : frameOf(g).getView().getViewComponent().getComponents())
				if (c instanceof AbstractAttributeComponent && c.getWidth() > 0)
					bounds.add(c.getBounds());
			return bounds.toString();
		});
	}
}
