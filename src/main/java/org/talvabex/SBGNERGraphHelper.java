package org.talvabex;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.AlignmentSetting;
import org.AttributeHelper;
import org.LabelFrameSetting;
import org.Vector2d;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.graffiti.plugins.editcomponents.defaults.EdgeArrowShapeEditComponent;

/**
 * Styles nodes and edges of Entity Relationship maps; used by the SBGN-ML reader and the ER tab.
 */
public class SBGNERGraphHelper {

	/**
	 * Border places of the extra labels, keyed by the position names of the SBGN-ML helper. The
	 * left and right sides have one place each, so every third of them maps to the centre.
	 */
	private static final HashMap<String, AlignmentSetting> position2alignment = new HashMap<String, AlignmentSetting>() {
		private static final long serialVersionUID = 1L;

		{
			put("top left", AlignmentSetting.BORDER_TOP_LEFT);
			put("top center", AlignmentSetting.BORDER_TOP_CENTER);
			put("top right", AlignmentSetting.BORDER_TOP_RIGHT);
			put("bottom left", AlignmentSetting.BORDER_BOTTOM_LEFT);
			put("bottom center", AlignmentSetting.BORDER_BOTTOM_CENTER);
			put("bottom right", AlignmentSetting.BORDER_BOTTOM_RIGHT);
			// Only the sides "left" and "right" are keys; getAlignment maps "left top" and the
			// like to them by the first word.
			put("left", AlignmentSetting.BORDER_LEFT_CENTER);
			put("right", AlignmentSetting.BORDER_RIGHT_CENTER);
		}
	};

	/**
	 * Outcome marks of a multi-interaction, in the order of multiinteractionoutcome: top, right,
	 * bottom, left.
	 */
	private static final AlignmentSetting[] outcomealignment = { AlignmentSetting.BORDER_TOP_CENTER, AlignmentSetting.BORDER_RIGHT_CENTER, AlignmentSetting.BORDER_BOTTOM_CENTER, AlignmentSetting.BORDER_LEFT_CENTER };

	/**
	 * Font size of every extra label and outcome dot.
	 */
	private static final int AUXILIARYFONTSIZE = 10;

	/**
	 * Styles a node as an ER glyph and sets its sbgn role. With mode "newnode" the node gets the
	 * given centre and size and the glyph's colours and frame; any other mode restyles a node that
	 * is already drawn and keeps its place, size and colours. The main label is the given one (the
	 * operators show their name instead); null leaves the main label alone. The extra labels 0, 1,
	 * ... are rebuilt: one per unit of information (rectangle frame) and state variable (ellipse
	 * frame) at the border place its key names (e.g. "top center"), then the existence mark
	 * (auxiliaryunits[0]) and the location mark (auxiliaryunits[1]) at auxiliaryunitsposition, then
	 * a dot per outcome of a multi-interaction (top, right, bottom, left).
	 */
	public static void setNodeStyle(Node node, Vector2d pos, Vector2d size, SBGNERGlyph glyph, String label, HashMap<String, String> unitsofinformation, HashMap<String, String> statevariables, boolean[] auxiliaryunits, String[] auxiliaryunitsposition, boolean[] multiinteractionoutcome, String mode) {
		// Defaults for every glyph without a case below: square corners, a border width of 2 and a
		// white fill.
		int rounding = 0;
		double borderwidth = 2;
		Color fillColor = Color.WHITE;
		String mainlabel = label;

		switch (glyph) {
			case ENTITY:
				rounding = 15;
				break;
			case OUTCOME:
			case IMPLICITXOR:
			case HYPEREDGENODE:
				// dots where arcs meet
				borderwidth = 1;
				fillColor = Color.BLACK;
				// null keeps the main label the node already has.
				mainlabel = null;
				break;
			case MULTIINTERACTION:
				mainlabel = null;
				break;
			case ANDOPERATOR:
				// The operators always show their name, whatever label is passed.
				mainlabel = "<html><b>AND";
				break;
			case OROPERATOR:
				mainlabel = "<html><b>OR";
				break;
			case NOTOPERATOR:
				mainlabel = "<html><b>NOT";
				break;
			case DELAYOPERATOR:
				mainlabel = "<html><b>&tau;";
				break;
			default:
				break;
		}

		// Only a new node gets its place, size, colours and frame, so restyling a drawn node keeps
		// them.
		if ("newnode".equals(mode)) {
			// A null pos or size keeps the node's current value.
			if (pos != null)
				AttributeHelper.setPosition(node, pos);
			if (size != null)
				AttributeHelper.setSize(node, size.x, size.y);
			AttributeHelper.setRoundedEdges(node, rounding);
			AttributeHelper.setBorderWidth(node, borderwidth);
			AttributeHelper.setOutlineColor(node, Color.BLACK);
			AttributeHelper.setFillColor(node, fillColor);
		}
		String shape = glyph.getShapeClassName();
		if (shape != null)
			AttributeHelper.setShape(node, shape);
		if (mainlabel != null)
			AttributeHelper.setLabel(node, mainlabel);

		// remove the extra labels of an earlier style before the new ones are numbered from 0
		for (int k = 0; k < 100; k++) {
			if (AttributeHelper.hasAttribute(node, "labelgraphics" + k))
				node.removeAttribute("labelgraphics" + k);
		}

		int index = 0;
		// sorted by place, so a map read twice gets the same label numbers
		if (unitsofinformation != null) {
			// The TreeMap copy sorts by place only: "bottom center" comes before "top center".
			for (String position : new TreeMap<String, String>(unitsofinformation).keySet())
				index = addAuxiliaryLabel(node, index, unitsofinformation.get(position), position, LabelFrameSetting.RECTANGLE);
		}
		if (statevariables != null) {
			for (String position : new TreeMap<String, String>(statevariables).keySet())
				index = addAuxiliaryLabel(node, index, statevariables.get(position), position, LabelFrameSetting.ELLIPSE);
		}
		if (auxiliaryunits != null) {
			// existence: a half filled circle; location: a T in a circle
			if ((auxiliaryunits.length > 0) && auxiliaryunits[0])
				index = addAuxiliaryLabel(node, index, "<html>&#9680;", auxiliaryunitsposition[0], LabelFrameSetting.NO_FRAME);
			if ((auxiliaryunits.length > 1) && auxiliaryunits[1])
				index = addAuxiliaryLabel(node, index, "<html>&#8868;", auxiliaryunitsposition[1], LabelFrameSetting.CIRCLE);
		}
		if (multiinteractionoutcome != null) {
			// Flags past the fourth are ignored; {false, true} puts one dot at the right centre.
			for (int k = 0; (k < multiinteractionoutcome.length) && (k < outcomealignment.length); k++) {
				if (multiinteractionoutcome[k]) {
					AttributeHelper.setLabel(index, node, "<html>&#9679;", null, null);
					AttributeHelper.getLabel(index, node).setFontSize(AUXILIARYFONTSIZE);
					AttributeHelper.setLabelAlignment(index, node, outcomealignment[k]);
					AttributeHelper.setLabelFrameStyle(index, node, LabelFrameSetting.NO_FRAME);
					index++;
				}
			}
		}

		AttributeHelper.setAttribute(node, "sbgn", "role", glyph.name());
	}

	/**
	 * Adds the framed extra label with the given index at the border place named by position and
	 * returns the next free index. A position without a known place puts the label top centre.
	 */
	private static int addAuxiliaryLabel(Node node, int index, String text, String position, LabelFrameSetting frame) {
		AttributeHelper.setLabel(index, node, text, null, null);
		AttributeHelper.getLabel(index, node).setFontSize(AUXILIARYFONTSIZE);
		AttributeHelper.setLabelAlignment(index, node, getAlignment(position));
		AttributeHelper.setLabelFrameStyle(index, node, frame);
		// Returning index + 1 lets the callers chain the numbering without gaps.
		return index + 1;
	}

	/**
	 * Maps a position name like "top center" or "right center" to its border place.
	 */
	private static AlignmentSetting getAlignment(String position) {
		// Case and surrounding blanks are ignored; a null position ends at top centre.
		String key = (position == null) ? "" : position.trim().toLowerCase();
		if (position2alignment.containsKey(key))
			return position2alignment.get(key);
		// the sides left and right, whatever third follows
		String side = key.contains(" ") ? key.substring(0, key.indexOf(" ")) : key;
		if (position2alignment.containsKey(side))
			return position2alignment.get(side);
		return AlignmentSetting.BORDER_TOP_CENTER;
	}

	/**
	 * Styles an edge as an ER arc: sets its sbgn role and the arrowhead of the arc kind ("" for
	 * none). The absolute influences are drawn with a thicker line than the plain ones. The given
	 * label, statement cardinality, statement label (cis or trans) and influence label that are
	 * not null or empty become the edge's label, separated by blanks. With mode "newedge" the line
	 * colour and arrow size are set as well.
	 */
	public static void setEdgeStyle(Edge edge, SBGNERGlyph glyph, String label, String statementcardinality, String statementlabel, String influencelabel, String mode) {
		// Every arc has a width of 1.5 except the absolute ones, which use 3.
		double linewidth = 1.5;

		AttributeHelper.setAttribute(edge, "sbgn", "role", glyph.name());

		switch (glyph) {
			case ASSIGNMENT:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.standardArrow);
				break;
			case MODULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.thinDiamondArrow);
				break;
			case STIMULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.thinStandardArrow);
				break;
			case NECESSARYSTIMULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.triggerArrow);
				break;
			case ABSOLUTESTIMULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.thinStandardArrow);
				linewidth = 3;
				break;
			case INHIBITION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.inhibitorArrow);
				break;
			case ABSOLUTEINHIBITION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.inhibitorArrow);
				linewidth = 3;
				break;
			// interactions, logic arcs and annotation arcs have no arrowhead; so has any node
			// glyph passed by mistake
			default:
				AttributeHelper.setArrowhead(edge, false);
				break;
		}
		// Set on every call, so restyling an edge also resets its width.
		AttributeHelper.setBorderWidth(edge, linewidth);

		// Only a new edge gets its colour and arrow size; restyling keeps the current ones.
		if ("newedge".equals(mode)) {
			AttributeHelper.setOutlineColor(edge, Color.BLACK);
			AttributeHelper.setArrowSize(edge, 15);
		}

		ArrayList<String> labels = new ArrayList<String>();
		// Each part is trimmed and blank parts are skipped: label "x", cardinality "2" and
		// statement label "cis" give "x 2 cis".
		for (String text : new String[] { label, statementcardinality, statementlabel, influencelabel }) {
			if ((text != null) && (text.trim().length() > 0))
				labels.add(text.trim());
		}
		// When every part is blank, the existing label is left unchanged.
		if (!labels.isEmpty())
			AttributeHelper.setLabel(edge, String.join(" ", labels));
	}
}
