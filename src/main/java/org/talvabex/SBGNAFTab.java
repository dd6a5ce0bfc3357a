package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import org.AttributeHelper;
import org.LabelFrameSetting;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.selection.Selection;
import org.talvabex.translation.SBGNTranslatePDtoAF;

/**
 * Palette for Activity Flow maps: one button per glyph and arc that the PD to AF translation
 * styles, and a line naming the selected element.
 */
public class SBGNAFTab extends SBGNPalette {

	public static String getMapName() {
		return "AF";
	}

	public JPanel getAFDTab() {
		JPanel palette = new JPanel(new GridLayout(0, 2, 2, 2));
		for (final SBGNAFGlyph glyph : SBGNAFGlyph.values()) {
			// SBGNTranslatePDtoAF.setNodeStyle leaves a delay unstyled, so it gets no button.
			if (glyph == SBGNAFGlyph.DELAY)
				continue;
			// A shape class is what separates a glyph from an arc here.
			if (glyph.getShapeClassName() != null)
				addButton(palette, glyph.getToolTipText(), e -> addGlyph(glyph));
			else
				addButton(palette, glyph.getToolTipText(), e -> addArc(glyph));
		}
		// Brings the buttons in line with the session that is already open when the tab is built.
		sessionChanged(MainFrame.getInstance().getActiveSession());
		return SBGNPDTab.newTabPanel(palette, selectionLine, null);
	}

	public void updateAFTab(Selection selection, boolean fromSelection) {
		update(selection, fromSelection);
	}

	protected String getKind(String role) {
		for (SBGNAFGlyph glyph : SBGNAFGlyph.values())
			if (glyph.name().equals(role))
				return glyph.getToolTipText();
		// A role that names no AF constant is shown as it stands.
		return role;
	}

	/**
	 * Adds the glyph right of the existing content in the translation's style (black outline,
	 * white fill, no unit of information), selects it and marks the graph as an AF map.
	 */
	private static void addGlyph(SBGNAFGlyph glyph) {
		Graph graph = SBGNPDTab.getActiveGraph();
		if (graph == null)
			return;
		// Copied so the shared entry in glyphSizes stays unchanged.
		Vector2d size = new Vector2d(SBGNConstants.glyphSizes.get(glyph.name()));
		Vector2d free = SBGNPDTab.getFreePosition(graph);
		// The position is the centre, so adding half the width puts the left side at free.x; a
		// width of 80 centres the glyph at free.x + 40.
		Node node = graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(free.x + size.x / 2, free.y));
		SBGNTranslatePDtoAF.setNodeStyle(node, glyph, "", LabelFrameSetting.NO_FRAME, null, new String[2], size.x, size.y, Color.BLACK, Color.WHITE);
		SBGNPDTab.setMapName(graph, getMapName());
		GraphHelper.selectElements(Arrays.asList(node));
	}

	/**
	 * Joins the two selected nodes, first to second, with the arc.
	 */
	private static void addArc(SBGNAFGlyph arc) {
		Graph graph = SBGNPDTab.getActiveGraph();
		List<Node> nodes = SBGNPDTab.getSelectedNodes();
		if (graph == null || nodes == null)
			return;
		// Directed from the first selected node to the second, the direction the arc's arrowhead
		// points.
		Edge edge = graph.addEdge(nodes.get(0), nodes.get(1), true, AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
		SBGNTranslatePDtoAF.setEdgeStyle(edge, arc);
	}
}
