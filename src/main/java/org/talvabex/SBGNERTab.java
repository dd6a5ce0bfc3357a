package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.selection.Selection;

/**
 * Palette for Entity Relationship maps: one button per glyph and arc, styled by
 * SBGNERGraphHelper, and a line naming the selected element.
 */
public class SBGNERTab extends SBGNPalette {

	public static String getMapName() {
		return "ER";
	}

	public JPanel getERTab() {
		JPanel palette = new JPanel(new GridLayout(0, 2, 2, 2));
		// Glyphs with a shape class become node buttons; those without one are arcs.
		for (final SBGNERGlyph glyph : SBGNERGlyph.values()) {
			// The hyper edge node is the junction the reader puts where arcs meet, not a glyph
			// to draw.
			if (glyph == SBGNERGlyph.HYPEREDGENODE)
				continue;
			if (glyph.getShapeClassName() != null)
				addButton(palette, glyph.getToolTipText(), e -> addGlyph(glyph));
			else
				addButton(palette, glyph.getToolTipText(), e -> addArc(glyph));
		}
		// Must follow the loop: it enables the buttons just added only while a session is open,
		// and clears the selection line.
		sessionChanged(MainFrame.getInstance().getActiveSession());
		// ER glyphs have no clone marker, so the tab gets no check box.
		return SBGNPDTab.newTabPanel(palette, selectionLine, null);
	}

	public void updateERTab(Selection selection, boolean fromSelection) {
		update(selection, fromSelection);
	}

	protected String getKind(String role) {
		for (SBGNERGlyph glyph : SBGNERGlyph.values())
			if (glyph.name().equals(role))
				return glyph.getToolTipText();
		return role;
	}

	/**
	 * Adds the glyph right of the existing content, without units or marks, selects it and marks
	 * the graph as an ER map.
	 */
	private static void addGlyph(SBGNERGlyph glyph) {
		Graph graph = SBGNPDTab.getActiveGraph();
		if (graph == null)
			return;
		Vector2d size = new Vector2d(SBGNConstants.glyphSizes.get(glyph.name()));
		Vector2d free = SBGNPDTab.getFreePosition(graph);
		// The free position is a left edge, so the centre moves right by half the width. Example:
		// free (300,150) and width 60 give the centre (330,150).
		Vector2d centre = new Vector2d(free.x + size.x / 2, free.y);
		Node node = graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(centre.x, centre.y));
		SBGNERGraphHelper.setNodeStyle(node, centre, size, glyph, null, new HashMap<String, String>(), new HashMap<String, String>(), new boolean[2], new String[] { "", "" }, new boolean[4], "newnode");
		SBGNPDTab.setMapName(graph, getMapName());
		GraphHelper.selectElements(Arrays.asList(node));
	}

	/**
	 * Joins the two selected nodes, first to second, with the arc.
	 */
	private static void addArc(SBGNERGlyph arc) {
		Graph graph = SBGNPDTab.getActiveGraph();
		List<Node> nodes = SBGNPDTab.getSelectedNodes();
		// getSelectedNodes gives null after telling the user, unless exactly two nodes are
		// selected, so both get calls below have a node to read.
		if (graph == null || nodes == null)
			return;
		Edge edge = graph.addEdge(nodes.get(0), nodes.get(1), true, AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
		SBGNERGraphHelper.setEdgeStyle(edge, arc, null, null, null, null, "newedge");
	}
}
