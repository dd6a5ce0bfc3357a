package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.AlignmentSetting;
import org.AttributeHelper;
import org.LabelFrameSetting;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.session.Session;

/**
 * Bricks subtab: small ready-made PD motifs. Each is added right of the existing content through
 * the PD tab's glyph and arc code, and its glyphs and arcs form one new group, so selecting one of
 * them selects the whole brick.
 */
public class SBGNBricksPanel {

	/**
	 * Distance between the centres of neighbouring glyphs of a brick.
	 */
	private static final double STEP = 150;

	/**
	 * Kept so sessionChanged can switch every brick button on or off.
	 */
	private ArrayList<JButton> buttons = new ArrayList<JButton>();

	public JPanel getSBGNBricksPanel() {
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		addBrick(panel, "Degradation", "Macromolecule -> Process -> Source and Sink", new Brick() {
			public void build(Graph graph, double x, double y, ArrayList<GraphElement> elements) {
				// Glyphs are laid out left to right, STEP apart: with x = 100, the protein is at
				// 100, the process at 250 and the sink at 400.
				Node protein = add(graph, SBGNPDGlyph.MACROMOLECULE, "Protein", x, y, elements);
				Node process = add(graph, SBGNPDGlyph.PROCESS, null, x + STEP, y, elements);
				Node sink = add(graph, SBGNPDGlyph.SOURCESINK, null, x + 2 * STEP, y, elements);
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.CONSUMPTION, protein, process));
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.PRODUCTION, process, sink));
			}
		});
		addBrick(panel, "Phosphorylation", "Macromolecule -> Process -> phosphorylated Macromolecule, catalysed by a kinase", new Brick() {
			public void build(Graph graph, double x, double y, ArrayList<GraphElement> elements) {
				Node protein = add(graph, SBGNPDGlyph.MACROMOLECULE, "Substrate", x, y, elements);
				Node process = add(graph, SBGNPDGlyph.PROCESS, null, x + STEP, y, elements);
				Node phosphorylated = add(graph, SBGNPDGlyph.MACROMOLECULE, "Substrate", x + 2 * STEP, y, elements);
				// The kinase sits above the process, STEP * 2 / 3 = 100 higher.
				Node kinase = add(graph, SBGNPDGlyph.MACROMOLECULE, "Kinase", x + STEP, y - STEP * 2 / 3, elements);
				// the state variable: a framed extra label on the border
				AttributeHelper.setLabel(0, phosphorylated, "P", null, null);
				AttributeHelper.setLabelFrameStyle(0, phosphorylated, LabelFrameSetting.ELLIPSE);
				AttributeHelper.setLabelAlignment(0, phosphorylated, AlignmentSetting.BORDER_TOP_RIGHT);
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.CONSUMPTION, protein, process));
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.PRODUCTION, process, phosphorylated));
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.CATALYSIS, kinase, process));
			}
		});
		addBrick(panel, "Complex formation", "Two Macromolecules -> Association -> Complex", new Brick() {
			public void build(Graph graph, double x, double y, ArrayList<GraphElement> elements) {
				// A and B sit STEP / 2 = 75 above and below the association's line, so the two
				// inputs do not overlap.
				Node a = add(graph, SBGNPDGlyph.MACROMOLECULE, "A", x, y - STEP / 2, elements);
				Node b = add(graph, SBGNPDGlyph.MACROMOLECULE, "B", x, y + STEP / 2, elements);
				Node association = add(graph, SBGNPDGlyph.ASSOCIATION, null, x + STEP, y, elements);
				Node complex = add(graph, SBGNPDGlyph.COMPLEX, "A:B", x + 2 * STEP, y, elements);
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.CONSUMPTION, a, association));
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.CONSUMPTION, b, association));
				elements.add(SBGNPDTab.addArc(graph, SBGNPDGlyph.PRODUCTION, association, complex));
			}
		});
		// This must run after every addBrick, so that it reaches all buttons.
		sessionChanged(MainFrame.getInstance().getActiveSession());
		JPanel top = new JPanel(new BorderLayout());
		// NORTH keeps the buttons at their preferred height instead of stretching them over the
		// whole tab.
		top.add(panel, BorderLayout.NORTH);
		return top;
	}

	/**
	 * Bricks work only while a map is open.
	 */
	public void sessionChanged(Session s) {
		for (JButton button : buttons)
			button.setEnabled(s != null);
	}

	/**
	 * A motif; build adds its glyphs and arcs with the first glyph centred at (x, y) and collects
	 * them in elements.
	 */
	private interface Brick {
		void build(Graph graph, double x, double y, ArrayList<GraphElement> elements);
	}

	private void addBrick(JPanel panel, String name, String tooltip, final Brick brick) {
		JButton button = new JButton(name);
		button.setToolTipText(tooltip);
		button.addActionListener(e -> insert(brick));
		buttons.add(button);
		panel.add(button);
	}

	/**
	 * Builds the brick right of the existing content, groups it and selects it.
	 */
	private static void insert(Brick brick) {
		Graph graph = SBGNPDTab.getActiveGraph();
		if (graph == null)
			return;
		Vector2d free = SBGNPDTab.getFreePosition(graph);
		ArrayList<GraphElement> elements = new ArrayList<GraphElement>();
		// Every brick starts with a macromolecule, so shifting by half its width (80 / 2 = 40)
		// puts its left side at free.x.
		brick.build(graph, free.x + SBGNConstants.glyphSizes.get(SBGNPDGlyph.MACROMOLECULE.name()).x / 2, free.y, elements);
		// Each insert makes one new group, even when the same brick is added again.
		SBGNHelper.addGroup(elements);
		GraphHelper.selectElements(elements);
	}

	/**
	 * Adds one glyph of a brick, with its label when one is given.
	 */
	private static Node add(Graph graph, SBGNPDGlyph glyph, String label, double x, double y, ArrayList<GraphElement> elements) {
		Node node = SBGNPDTab.addGlyph(graph, glyph, x, y);
		// A null label leaves the node as addGlyph made it; the process, association and sink use
		// that.
		if (label != null)
			AttributeHelper.setLabel(node, label);
		// Every node must be collected here, or the group and the selection miss it.
		elements.add(node);
		return node;
	}
}
