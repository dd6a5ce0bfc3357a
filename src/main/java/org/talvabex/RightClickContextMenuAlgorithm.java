package org.talvabex;

import java.awt.Color;
import java.util.Collection;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import org.AttributeHelper;
import org.graffiti.graph.Edge;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.plugin.algorithm.AbstractEditorAlgorithm;
import org.graffiti.plugin.view.View;

/**
 * Context menu entry of the drawing area that removes the red validation marks of ValidateSBGN.
 */
public class RightClickContextMenuAlgorithm
	extends AbstractEditorAlgorithm
{
	/**
	 * The saved originals, stored by ValidateSBGN under "sbgn" before it marks an element.
	 */
	private static final String[] SAVEDATTRIBUTES = { "tooltiptext", "outlinecolor", "framethickness", "dasharray", "fillcolor" };

	public String getName() {
		return "Remove validation annotations";
	}

	/**
	 * Offered only for views that show an SBGN map.
	 * @param v view
	 */
	public boolean activeForView(View v) {
		// A null view or a view without a graph turns the entry off instead of failing in the
		// attribute check.
		return (v != null) && (v.getGraph() != null) && AttributeHelper.hasAttribute(v.getGraph(), "sbgn", "role");
	}

	/**
	 * Removes the validation marks of all nodes and edges of the graph
	 */
	public void execute() {
		resetGraphElementsAttributes(graph.getNodes(), graph.getEdges());
		// The redraw comes after every element is reset, so all restored colours and dashes appear
		// together.
		GraphHelper.issueCompleteRedrawForGraph(graph);
	}

	/**
	 * Gives every marked node and edge back what ValidateSBGN saved before marking it: tooltip,
	 * outline colour, frame thickness (nodes), fill colour (edges) and dash pattern; a hyper edge
	 * node also gets its 1x1 size back. An element that was marked without a saved tooltip loses
	 * the validation tooltip. The saved copies are deleted afterwards. Elements without saved
	 * copies are left unchanged.
	 */
	public static void resetGraphElementsAttributes(Collection<Node> nodes, Collection<Edge> edges) {
		for (Node node : nodes) {
			// resetAttributes runs first for every node. The && skips the role lookup for unmarked
			// nodes, so only a marked hyper edge node is set back to 1x1.
			if (resetAttributes(node) && SBGNHelper.getSBGNRole(node).equals(SBGNERGlyph.HYPEREDGENODE.name()))
				AttributeHelper.setSize(node, 1, 1);
		}
		for (Edge edge : edges)
			resetAttributes(edge);
	}

	/**
	 * Restores one element and deletes its saved copies; returns false when it had none.
	 */
	private static boolean resetAttributes(GraphElement graphelement) {
		boolean marked = false;
		// Any one saved name counts as a mark, because an element may carry only some of them.
		for (String name : SAVEDATTRIBUTES) {
			if (AttributeHelper.hasAttribute(graphelement, "sbgn", name))
				marked = true;
		}
		if (!marked)
			return false;

		// An empty or absent saved tooltip removes the validation tooltip instead of setting an
		// empty one.
		String tooltip = getSaved(graphelement, "tooltiptext");
		// An edge saves "" when it had no tooltip, a node saves nothing.
		if ((tooltip != null) && (tooltip.length() > 0))
			AttributeHelper.setToolTipText(graphelement, tooltip);
		else if (AttributeHelper.hasAttribute(graphelement, "tooltip"))
			graphelement.removeAttribute("tooltip");

		Color outlinecolor = toColor(getSaved(graphelement, "outlinecolor"));
		if (outlinecolor != null)
			AttributeHelper.setOutlineColor(graphelement, outlinecolor);

		Color fillcolor = toColor(getSaved(graphelement, "fillcolor"));
		if (fillcolor != null)
			AttributeHelper.setFillColor(graphelement, fillcolor);

		String framethickness = getSaved(graphelement, "framethickness");
		if (framethickness != null)
			AttributeHelper.setFrameThickNess(graphelement, Double.parseDouble(framethickness));

		String dasharray = getSaved(graphelement, "dasharray");
		if (dasharray != null) {
			// "10.0 5.0" is a dashed line, "" a solid one
			String[] dash = dasharray.split(" ");
			// "".split(" ") gives one empty part, so a saved "" and any other count but two
			// restore a solid line.
			if (dash.length == 2)
				AttributeHelper.setDashInfo(graphelement, Float.parseFloat(dash[0]), Float.parseFloat(dash[1]));
			else
				AttributeHelper.setDashInfo(graphelement, (float[]) null);
		}

		// Deletion comes last because getSaved returns null for a deleted copy; deleting earlier
		// would skip the restore.
		for (String name : SAVEDATTRIBUTES) {
			if (AttributeHelper.hasAttribute(graphelement, "sbgn", name))
				AttributeHelper.deleteAttribute(graphelement, "sbgn", name);
		}
		return true;
	}

	/**
	 * Returns a saved "sbgn" value, or null when it was not saved.
	 */
	private static String getSaved(GraphElement graphelement, String name) {
		if (!AttributeHelper.hasAttribute(graphelement, "sbgn", name))
			return null;
		// The cast requires the copies to be saved as strings.
		return (String) AttributeHelper.getAttributeValue(graphelement, "sbgn", name, "", "", false);
	}

	/**
	 * Reads a colour saved as "red green blue", e.g. "0 0 0" for black; null when not saved.
	 */
	private static Color toColor(String rgb) {
		if (rgb == null)
			return null;
		String[] parts = rgb.split(" ");
		// Each part must be an integer from 0 to 255, or the Color constructor throws.
		return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}
}
