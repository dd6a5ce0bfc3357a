package org.talvabex;

import java.util.ArrayList;
import java.util.Collection;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.attributes.Attributable;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;

/**
 * Static helpers shared by the tabs, the validation, the translation and the SBGN-ML reader.
 */
public class SBGNHelper {

	/**
	 * Separates the group ids in the "sbgn group" attribute, e.g. "2,5".
	 */
	private static final String GROUPSEPARATOR = ",";

	/**
	 * Distance between the border of a logical operator and its ports.
	 */
	private static final double PORTDISTANCE = 10d;

	/**
	 * Returns the "sbgn role" of a node, an edge or a graph: the glyph or arc constant name for
	 * elements, the map name for graphs, or "" when the attribute is missing.
	 */
	public static String getSBGNRole(Attributable attributable) {
		// The "" default makes the result never null for a missing attribute, so callers may call
		// equals and contains without a null check.
		return (String) AttributeHelper.getAttributeValue(attributable, "sbgn", "role", "", "", false);
	}

	/**
	 * Returns the group that was given to the element last, or -1 when it is in no group.
	 */
	public static int getLastGroupForElement(GraphElement graphelement) {
		ArrayList<Integer> groups = getGroups(graphelement);
		if (groups.isEmpty())
			return -1;
		// addGroup appends new ids, so the last entry is the most recent group.
		return groups.get(groups.size() - 1).intValue();
	}

	/**
	 * Tests whether the element belongs to the group, whatever other groups it is in.
	 */
	public static boolean isGroupMember(GraphElement graphelement, int group) {
		return getGroups(graphelement).contains(Integer.valueOf(group));
	}

	/**
	 * Puts all given elements into one new group and returns its id, which is one more than the
	 * highest group id used in their graph (1 for the first group). The id is appended to each
	 * element's groups, so it becomes the element's last group. An empty collection makes no
	 * group and gives -1.
	 */
	public static int addGroup(Collection<? extends GraphElement> graphelements) {
		if (graphelements.isEmpty())
			return -1;
		// Starting at 0 makes the first group 1. Ids below 1 read from the attribute never lower
		// the new id.
		int highest = 0;
		Graph graph = graphelements.iterator().next().getGraph();
		// Elements not (yet) in a graph are only compared with each other.
		Collection<? extends GraphElement> used = (graph != null) ? graph.getGraphElements() : graphelements;
		for (GraphElement graphelement : used) {
			for (Integer group : getGroups(graphelement)) {
				// The whole graph is scanned, so a new id never repeats the id of any group in the
				// graph, even one of unrelated elements.
				highest = Math.max(highest, group.intValue());
			}
		}
		int newgroup = highest + 1;
		for (GraphElement graphelement : graphelements) {
			String groups = (String) AttributeHelper.getAttributeValue(graphelement, "sbgn", "group", "", "", false);
			// The separator goes only between ids. Example: "2" becomes "2,5" and "" becomes "5".
			if (groups.length() > 0)
				groups += GROUPSEPARATOR;
			AttributeHelper.setAttribute(graphelement, "sbgn", "group", groups + String.valueOf(newgroup));
		}
		return newgroup;
	}

	/**
	 * Reads the group ids of an element in the order they were given; parts that are no number
	 * are skipped.
	 */
	private static ArrayList<Integer> getGroups(GraphElement graphelement) {
		ArrayList<Integer> groups = new ArrayList<Integer>();
		String value = (String) AttributeHelper.getAttributeValue(graphelement, "sbgn", "group", "", "", false);
		// Splitting "" gives one empty part, which fails to parse and is skipped.
		for (String part : value.split(GROUPSEPARATOR)) {
			try {
				groups.add(Integer.valueOf(part.trim()));
			} catch (NumberFormatException e) {
				// an empty attribute gives one empty part
			}
		}
		return groups;
	}

	/**
	 * Places the ports of a logical operator and bends its arcs through them. Incoming arcs whose
	 * role is in inRoles end at the input port, outgoing arcs whose role is in outRoles start at
	 * the output port. Both ports lie on the line through the node's centre that runs from the
	 * mean position of those arcs' sources to the mean position of their targets, one on each side
	 * of the node, PORTDISTANCE outside its (elliptic) border. Each port is written to the arc as
	 * "SBGN BendIn" or "SBGN BendOut" = "x;y" and the arc's bends become its BendOut followed by
	 * its BendIn, so an arc between two operators passes both ports. With mode "newedge" (an arc
	 * was just added) every such arc is bent; any other mode only moves the ports of arcs that
	 * already have one.
	 * Example: an operator at (100,100), 40x40, with its source at the left and its target at the
	 * right gets the ports (70,100) and (130,100).
	 */
	public static void getBendPos(Node operator, ArrayList<String> inRoles, ArrayList<String> outRoles, String mode) {
		// Only the exact string "newedge" bends every matching arc. Any other mode, null included,
		// only moves ports that already exist.
		boolean newedge = "newedge".equals(mode);
		ArrayList<Edge> inedges = new ArrayList<Edge>();
		ArrayList<Edge> outedges = new ArrayList<Edge>();
		Vector2d insum = new Vector2d(0, 0);
		Vector2d outsum = new Vector2d(0, 0);

		// self loops have no side to come from, so they keep their bends
		for (Edge edge : operator.getDirectedInEdges()) {
			if (!edge.getSource().equals(operator) && inRoles.contains(getSBGNRole(edge))
					&& (newedge || AttributeHelper.hasAttribute(edge, "SBGN", "BendIn"))) {
				inedges.add(edge);
				Vector2d pos = AttributeHelper.getPositionVec2d(edge.getSource());
				insum.x += pos.x;
				insum.y += pos.y;
			}
		}
		for (Edge edge : operator.getDirectedOutEdges()) {
			if (!edge.getTarget().equals(operator) && outRoles.contains(getSBGNRole(edge))
					&& (newedge || AttributeHelper.hasAttribute(edge, "SBGN", "BendOut"))) {
				outedges.add(edge);
				Vector2d pos = AttributeHelper.getPositionVec2d(edge.getTarget());
				outsum.x += pos.x;
				outsum.y += pos.y;
			}
		}
		// No matching arcs: the ports and bends stay as they are.
		if (inedges.isEmpty() && outedges.isEmpty())
			return;

		Vector2d centre = AttributeHelper.getPositionVec2d(operator);
		Vector2d size = AttributeHelper.getSize(operator);
		// With arcs on one side only, the line runs through the operator's centre instead.
		Vector2d from = inedges.isEmpty() ? new Vector2d(centre) : new Vector2d(insum.x / inedges.size(), insum.y / inedges.size());
		Vector2d to = outedges.isEmpty() ? new Vector2d(centre) : new Vector2d(outsum.x / outedges.size(), outsum.y / outedges.size());
		Vector2d direction = new Vector2d(to.x - from.x, to.y - from.y);
		double length = Math.sqrt(direction.x * direction.x + direction.y * direction.y);
		// Dividing a near-zero length would give NaN or huge ports.
		if (length < 1e-9) {
			// sources and targets on one spot: ports left and right
			direction = new Vector2d(1, 0);
		} else {
			direction.x /= length;
			direction.y /= length;
		}

		// distance from the centre to the border of the ellipse with the node's size along the
		// direction
		double halfwidth = Math.max(size.x / 2.0, 0.5);
		double halfheight = Math.max(size.y / 2.0, 0.5);
		// For direction (1,0) and half width 20, border is 20. Adding PORTDISTANCE gives 30, so
		// the ports of a centre at (100,100) are at (70,100) and (130,100).
		double border = 1.0 / Math.sqrt((direction.x / halfwidth) * (direction.x / halfwidth) + (direction.y / halfheight) * (direction.y / halfheight));
		double distance = border + PORTDISTANCE;

		// The input port lies opposite the direction, on the side of the sources.
		Vector2d inport = new Vector2d(centre.x - direction.x * distance, centre.y - direction.y * distance);
		Vector2d outport = new Vector2d(centre.x + direction.x * distance, centre.y + direction.y * distance);

		for (Edge edge : inedges) {
			AttributeHelper.setAttribute(edge, "SBGN", "BendIn", String.valueOf(inport.x) + ";" + String.valueOf(inport.y));
			// setPortBends reads both saved ports, so an arc that also leaves another operator
			// keeps its BendOut bend.
			setPortBends(edge);
		}
		for (Edge edge : outedges) {
			AttributeHelper.setAttribute(edge, "SBGN", "BendOut", String.valueOf(outport.x) + ";" + String.valueOf(outport.y));
			setPortBends(edge);
		}
	}

	/**
	 * Replaces the bends of an arc by its saved ports, BendOut first, and draws it as a poly line.
	 */
	private static void setPortBends(Edge edge) {
		// Removing first keeps repeated updates from piling up bends.
		AttributeHelper.removeEdgeBends(edge);
		Vector2d bendout = getPort(edge, "BendOut");
		// BendOut is first because the arc leaves its source operator's output port before it
		// reaches its target operator's input port.
		if (bendout != null)
			AttributeHelper.addEdgeBend(edge, bendout.x, bendout.y);
		Vector2d bendin = getPort(edge, "BendIn");
		if (bendin != null)
			AttributeHelper.addEdgeBend(edge, bendin.x, bendin.y);
		AttributeHelper.setEdgeBendStyle(edge, "Poly");
	}

	/**
	 * Reads a port saved as "x;y" under "SBGN", or null when the arc has none or it is malformed.
	 */
	private static Vector2d getPort(Edge edge, String name) {
		String value = (String) AttributeHelper.getAttributeValue(edge, "SBGN", name, "", "", false);
		int separator = value.indexOf(";");
		if (separator < 0)
			return null;
		try {
			// Only the first ";" splits the value. A value with more parts fails to parse and
			// gives null.
			return new Vector2d(Double.parseDouble(value.substring(0, separator)), Double.parseDouble(value.substring(separator + 1)));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
