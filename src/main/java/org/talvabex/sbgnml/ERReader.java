/*
 * Converts a parsed SBGN-ML Entity Relationship map into nodes and directed edges of a graph, tags
 * the graph with the ER map role and enables the ER validation button. setGraph first turns every
 * glyph into a styled node and only then turns arcs into edges. This order matters because a
 * single id-to-node map, shared by all methods, resolves arc ends that may point at glyphs,
 * sub-glyphs or ports. Outcome glyphs sitting on an arc, and the arc's own ports, become small
 * breaking nodes. Once setEdge has drawn the whole arc, findEdgeIntersectingShape finds the piece
 * of the arc that passes through each breaking node, and breakEdge splits that piece there.
 */
package org.talvabex.sbgnml;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.graphics.CoordinateAttribute;
import org.graffiti.graphics.DimensionAttribute;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.graphics.NodeGraphicAttribute;
import org.graffiti.plugin.view.NodeShape;
import org.graffiti.plugin.view.ShapeNotFoundException;
import org.graffiti.plugins.views.defaults.LineEdgeShape;
import org.graffiti.plugins.views.defaults.PolyLineEdgeShape;
import org.graffiti.plugins.views.defaults.QuadCurveEdgeShape;
import org.graffiti.plugins.views.defaults.RectangleNodeShape;
import org.graffiti.plugins.views.defaults.SmoothLineEdgeShape;
import org.graffiti.plugins.views.defaults.StraightLineEdgeShape;
import org.sbgn.ArcClazz;
import org.sbgn.GlyphClazz;
import org.sbgn.bindings.Arc;
import org.sbgn.bindings.Arcgroup;
import org.sbgn.bindings.Bbox;
import org.sbgn.bindings.Glyph;
import org.sbgn.bindings.Map;
import org.sbgn.bindings.Port;
import org.sbgn.bindings.Sbgn;
import org.talvabex.SBGNERGlyph;
import org.talvabex.SBGNERGraphHelper;
import org.talvabex.SBGNERTab;
import org.talvabex.SBGNHelper;
import org.talvabex.SBGNToolsTab;

public class ERReader {
	/**
	 * Maps an SBGN glyph class string to the ER glyph kind used for styling; both phenotype and
	 * observable become PHENOTYPE. A class missing here makes setNode return null without adding a
	 * node or registering any id.
	 */
	private static HashMap<String, SBGNERGlyph> clazz2erglyph = new HashMap<String, SBGNERGlyph>() {
		private static final long serialVersionUID = 1L;
		
		{
			put(GlyphClazz.ENTITY.getClazz(), SBGNERGlyph.ENTITY);
			put(GlyphClazz.OUTCOME.getClazz(), SBGNERGlyph.OUTCOME);
			put(GlyphClazz.PERTURBING_AGENT.getClazz(), SBGNERGlyph.PERTURBINGAGENT);
			put(GlyphClazz.VARIABLE_VALUE.getClazz(), SBGNERGlyph.VARIABLEVALUE);
			put(GlyphClazz.AND.getClazz(), SBGNERGlyph.ANDOPERATOR);
			put(GlyphClazz.OR.getClazz(), SBGNERGlyph.OROPERATOR);
			put(GlyphClazz.NOT.getClazz(), SBGNERGlyph.NOTOPERATOR);
			put(GlyphClazz.DELAY.getClazz(), SBGNERGlyph.DELAYOPERATOR);
			put(GlyphClazz.PHENOTYPE.getClazz(), SBGNERGlyph.PHENOTYPE);
			put(GlyphClazz.OBSERVABLE.getClazz(), SBGNERGlyph.PHENOTYPE);
			put(GlyphClazz.ANNOTATION.getClazz(), SBGNERGlyph.ANNOTATION);
			put(GlyphClazz.INTERACTION.getClazz(), SBGNERGlyph.MULTIINTERACTION);
		}
	};
	
	/**
	 * Maps arc class strings to ER edge kinds; setEdge skips any arc whose class is not a key
	 * here.
	 */
	private static HashMap<String, SBGNERGlyph> clazz2erarc = new HashMap<String, SBGNERGlyph>() {
		private static final long serialVersionUID = 1L;

		{
			put(ArcClazz.ASSIGNMENT.getClazz(), SBGNERGlyph.ASSIGNMENT);
			put(ArcClazz.INTERACTION.getClazz(), SBGNERGlyph.INTERACTION);
			put(ArcClazz.MODULATION.getClazz(), SBGNERGlyph.MODULATION);
			put(ArcClazz.STIMULATION.getClazz(), SBGNERGlyph.STIMULATION);
			put(ArcClazz.NECESSARY_STIMULATION.getClazz(), SBGNERGlyph.NECESSARYSTIMULATION);
			put(ArcClazz.ABSOLUTE_STIMULATION.getClazz(), SBGNERGlyph.ABSOLUTESTIMULATION);
			put(ArcClazz.INHIBITION.getClazz(), SBGNERGlyph.INHIBITION);
			put(ArcClazz.ABSOLUTE_INHIBITION.getClazz(), SBGNERGlyph.ABSOLUTEINHIBITION);
			put(ArcClazz.LOGIC_ARC.getClazz(), SBGNERGlyph.LOGICARC);
		}
	};
	
	
	/**
	 * Role names compared with a node's "sbgn" role, both when an arc end at a port is stored as
	 * BendOut/BendIn and when breakEdge decides whether to keep those attributes.
	 */
	private static ArrayList<String> logicalOperators = new ArrayList<String>(Arrays.asList(new String[] { SBGNERGlyph.ANDOPERATOR.name(), SBGNERGlyph.OROPERATOR.name(), SBGNERGlyph.NOTOPERATOR.name(), SBGNERGlyph.DELAYOPERATOR.name() }));
	

	
	public static void setGraph(Sbgn sbgn, Graph graph) {
		// Glyphs and arcs inside arc groups are appended to the same lists walked below, so they
		// are converted exactly like top-level ones.
		AttributeHelper.setAttribute(graph, "sbgn", "role", SBGNERTab.getMapName());
		
		SBGNToolsTab.getValidationButton().setText("Validate ER Map");
		SBGNToolsTab.getValidationButton().setEnabled(true);
		
		Map map = sbgn.getMap();
		List<Glyph> glyphs = map.getGlyph();
		
		List<Arc> arcs = map.getArc();
		List<Arcgroup> arcgroups = map.getArcgroup();
		for (Arcgroup arcgroup : arcgroups) {
			glyphs.addAll(arcgroup.getGlyph());
			arcs.addAll(arcgroup.getArc());
		}

		// Keys are glyph, sub-glyph and port ids; values are the nodes that stand for them, so an
		// arc ending at a state variable or a port resolves to the owning glyph's node.
		HashMap<String, Node> hmID2Node = new HashMap<String, Node>();
		
		
		// Every glyph becomes a node before any arc is read, so arcs can refer to glyphs listed
		// after them. Implicit-xor glyphs become a 1x1 black node placed at the bbox corner (x,
		// y), not its centre.
		for (Glyph glyph : glyphs) {
			if (!glyph.getClazz().equals(GlyphClazz.IMPLICIT_XOR.getClazz())) 
				setNode(graph, glyph, hmID2Node);
			else {
				Node node = addHyperEdgeNode(graph, glyph.getBbox().getX(), glyph.getBbox().getY(), SBGNERGlyph.IMPLICITXOR.name());
				hmID2Node.put(glyph.getId(), node);
			}
		}
		
		// For each arc, outcome glyphs come first in breakingNodes, then the arc's ports, and
		// setEdge tries to split the edge at them in that order.
		for (Arc arc : arcs) {
			ArrayList<Node> breakingNodes = new ArrayList<Node>();
			
			for (Glyph glyph : arc.getGlyph()) {
				if (glyph.getClazz().equals(GlyphClazz.OUTCOME.getClazz())) {
					Node node = setNode(graph, glyph, hmID2Node);
					breakingNodes.add(node);
				}
			}
			
			for (Port port : arc.getPort()) {
				// A port's coordinates are used directly as the node centre; its id now points at
				// this node, overriding nothing because arc ports are separate from glyph ports.
				Node node = addHyperEdgeNode(graph, port.getX(), port.getY(), SBGNERGlyph.HYPEREDGENODE.name());
				hmID2Node.put(port.getId(), node);
				breakingNodes.add(node);
			}
			
			setEdge(graph, arc, hmID2Node, breakingNodes);
		}
	}
	
	
	/**
	 * Creates a tiny 1x1 black, square-cornered node that marks a junction on an arc. setEdge
	 * briefly enlarges nodes with the hyperedge role to 5x5 so that they can be hit-tested.
	 */
	private static Node addHyperEdgeNode(Graph graph, double x, double y, String sbgnRole) {
		Node node = graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(x, y));
		AttributeHelper.setSize(node, 1, 1);
		AttributeHelper.setRoundedEdges(node, 0);
		AttributeHelper.setBorderWidth(node, 1);
		AttributeHelper.setFillColor(node, Color.BLACK);
		
		AttributeHelper.setAttribute(node, "sbgn", "role", sbgnRole);
		
		return node;
	}
	
	
	private static Node setNode(Graph graph, Glyph glyph, HashMap<String, Node> hmID2Node) {
		// Maps the four side-centre position strings to indices in multiinteractionoutcome (0 top,
		// 1 right, 2 bottom, 3 left). An outcome child must resolve to one of these keys, because
		// the lookup result is unboxed directly.
		HashMap<String, Integer> hmPositionString2Index = new HashMap<String, Integer>() { private static final long serialVersionUID = 1L; { put("top center", new Integer(0)); put("right center", new Integer(1)); put("bottom center", new Integer(2)); put("left center", new Integer(3)); }};
		
		String clazz = glyph.getClazz();
		if (clazz2erglyph.get(clazz) == null)
			return null;
		
		// The temporary position (-15, -15) is replaced by setNodeStyle at the end, which places
		// the node at the bbox centre.
		Node node = graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(-15, -15));

		if (glyph.getId() != null)
			AttributeHelper.setAttribute(node, "sbgn", "glyphid", glyph.getId());
		
		// The node is registered before the children are scanned, and the put runs even when the
		// id is null.
		hmID2Node.put(glyph.getId(), node);
		
		String label = null;
		
		if (glyph.getLabel() != null)
			label = SBGNMLHelper.addHTMLtags(glyph.getLabel().getText());
		
		List<Port> ports = glyph.getPort();
		// Arcs that point at a port of this glyph attach to the glyph's own node.
		for (Port port : ports)
			hmID2Node.put(port.getId(), node);
		
		
		Bbox bbox = glyph.getBbox();
		
		HashMap<String, String> unitsofinformation = new HashMap<String, String>();
		HashMap<String, String> statevariables = new HashMap<String, String>();
		// Index 0 is the existence unit and index 1 the location unit; auxiliaryunitsposition uses
		// the same indexing.
		boolean[] auxiliaryunits = new boolean[2];
		String[] auxiliaryunitsposition = { "", "" };
		boolean[] multiinteractionoutcome = new boolean[4];
		
		List<Glyph> childglyphs = glyph.getGlyph();
		// Each child decoration is folded into the parent node's style and its id is mapped to the
		// parent node. A nested entity child becomes a separate node of its own through recursion.
		for (Glyph childglyph : childglyphs) {
			// A unit of information with an empty label is dropped, and its id is not registered,
			// so arcs pointing at it find no node.
			if (childglyph.getClazz().equals("unit of information") && (childglyph.getLabel() != null)) {
				String childlabel = childglyph.getLabel().getText();
				if (childlabel.length() > 0) {
					childlabel = SBGNMLHelper.addHTMLtags(childlabel);
					// The key is the side of the parent bbox on which the child's centre lies, so
					// two units on the same side leave only the later label.
					unitsofinformation.put(SBGNMLHelper.getPositionString(bbox.getX(), bbox.getY(), bbox.getW(), bbox.getH(), childglyph.getBbox().getX() + childglyph.getBbox().getW()/2.0f, childglyph.getBbox().getY() + childglyph.getBbox().getH()/2.0f), childlabel);
					hmID2Node.put(childglyph.getId(), node);
				}
			}
			else if (childglyph.getClazz().equals("state variable")) {
				String childlabel = null;
				if (childglyph.getState() != null) {
					String value = childglyph.getState().getValue();
					String variable = childglyph.getState().getVariable();
					
					// With value "P" and variable "S" the label is "P@S"; with only the variable
					// it is "@S". If both are empty the label falls through to the
					// non-breaking-space placeholder below.
					if ((value != null) && (value.length() > 0) && (variable != null) && (variable.length() > 0))
						childlabel = value + "@" + variable;
					else if ((value != null) && (value.length() > 0))
						childlabel = value;
					else if ((variable != null) && (variable.length() > 0))
						childlabel = "@" + variable;
				}
				else if (childglyph.getLabel() != null)
					childlabel = childglyph.getLabel().getText();
				
				// The placeholder still shows the state variable box when it has no text.
				if ((childlabel != null) && (childlabel.length() > 0))
					childlabel = SBGNMLHelper.addHTMLtags(childlabel);
				else
					childlabel = "<html>&nbsp;";
				
				// As with units, a later state variable on the same side replaces an earlier one.
				statevariables.put(SBGNMLHelper.getPositionString(bbox.getX(), bbox.getY(), bbox.getW(), bbox.getH(), childglyph.getBbox().getX() + childglyph.getBbox().getW()/2.0f, childglyph.getBbox().getY() + childglyph.getBbox().getH()/2.0f), childlabel);
				hmID2Node.put(childglyph.getId(), node);
			}
			else if (childglyph.getClazz().equals("existence")) {
				// Only the last existence child's position is kept; the same holds for location
				// below.
				auxiliaryunits[0] = true;
				auxiliaryunitsposition[0] = SBGNMLHelper.getPositionString(bbox.getX(), bbox.getY(), bbox.getW(), bbox.getH(), childglyph.getBbox().getX() + childglyph.getBbox().getW()/2.0f, childglyph.getBbox().getY() + childglyph.getBbox().getH()/2.0f);
				hmID2Node.put(childglyph.getId(), node);
			}
			else if (childglyph.getClazz().equals("location")) {
				auxiliaryunits[1] = true;
				auxiliaryunitsposition[1] = SBGNMLHelper.getPositionString(bbox.getX(), bbox.getY(), bbox.getW(), bbox.getH(), childglyph.getBbox().getX() + childglyph.getBbox().getW()/2.0f, childglyph.getBbox().getY() + childglyph.getBbox().getH()/2.0f);
				hmID2Node.put(childglyph.getId(), node);
			}
			else if (childglyph.getClazz().equals("outcome")) {
				// Outcome children mark which of the four sides of a multi-interaction node shows
				// an outcome.
				String position = SBGNMLHelper.getPositionString(bbox.getX(), bbox.getY(), bbox.getW(), bbox.getH(), childglyph.getBbox().getX() + childglyph.getBbox().getW()/2.0f, childglyph.getBbox().getY() + childglyph.getBbox().getH()/2.0f);
				multiinteractionoutcome[hmPositionString2Index.get(position).intValue()] = true;
				hmID2Node.put(childglyph.getId(), node);
			}
			else if (childglyph.getClazz().equals("entity")) 
				setNode(graph, childglyph, hmID2Node);
		}
		
		// Example: bbox x=10, y=20, w=60, h=40 gives centre (40, 40) and size (60, 40).
		SBGNERGraphHelper.setNodeStyle(node, new Vector2d(bbox.getX() + bbox.getW()/2.0f, bbox.getY() + bbox.getH()/2.0f), new Vector2d(bbox.getW(), bbox.getH()), clazz2erglyph.get(clazz), label, unitsofinformation, statevariables, auxiliaryunits, auxiliaryunitsposition, multiinteractionoutcome, "newnode");
		
		
		return node;
	}
	
	
	/**
	 * Builds one directed edge for the arc, then splits it at breakingNodes. Nothing is added when
	 * the class is unknown or when either end id has no node.
	 */
	private static void setEdge(Graph graph, Arc arc, HashMap<String, Node> hmID2Node, ArrayList<Node> breakingNodes) {
		String clazz = arc.getClazz();
		if (clazz2erarc.get(clazz) == null)
			return;
		
		String statementcardinality = null;
		String statementlabel = null;
		String influencelabel = null;
		Bbox labelPos = null;
		
		// Only the first cardinality glyph with a label is used. For interaction arcs, "cis" or
		// "trans" (in any case) becomes the statement label and any other text the cardinality.
		// For other arcs the text becomes the influence label, and its bbox later decides which
		// piece keeps the label.
		for (Glyph glyph : arc.getGlyph()) {
			if ((glyph.getClazz().equals("cardinality")) && (glyph.getLabel() != null)) {
				String label = glyph.getLabel().getText();
				if (clazz.equals(ArcClazz.INTERACTION.getClazz())) {
					if (label.equalsIgnoreCase("cis") || label.equalsIgnoreCase("trans"))
						statementlabel = label;
					else
						statementcardinality = label;
				}
				else
					influencelabel = label;
				labelPos = glyph.getBbox();
				break;
			}
		}
		
		
		// Next points become bends in file order; start and end may add a bend at either end of
		// this list.
		ArrayList<Vector2d> bends = new ArrayList<Vector2d>();
		List<Arc.Next> nexts = arc.getNext();
		for (int k = 0; k < nexts.size(); k++)
			bends.add(new Vector2d(nexts.get(k).getX(), nexts.get(k).getY()));
		
		Vector2d srcbend = null;
		Vector2d srcpoint = null;
		Vector2d bendout = null;
		String srcid;
		Arc.Start start = arc.getStart();
		// A glyph source docks at the start point. For a port source, a logical-operator node gets
		// the start point as a leading bend adjusted by checkBendPosition, stored as BendOut. Any
		// other port source docks like a glyph.
		if (arc.getSource() instanceof Glyph) {
			srcid = ((Glyph)arc.getSource()).getId();
			srcpoint = new Vector2d(start.getX(), start.getY());
		}
		else {
			srcid = ((Port)arc.getSource()).getId();
			if (logicalOperators.contains(SBGNHelper.getSBGNRole(hmID2Node.get(srcid)))) {
				bendout = new Vector2d(start.getX(), start.getY());
				bendout = SBGNMLHelper.checkBendPosition(bendout, hmID2Node.get(srcid));
				bends.add(0, bendout);
			}
			else
				srcpoint = new Vector2d(start.getX(), start.getY());
		}
		
		Vector2d tgtbend = null;
		Vector2d tgtpoint = null;
		Vector2d bendin = null;
		String tgtid;
		Arc.End end = arc.getEnd();
		// Mirrors the source handling, except that an operator's end point is appended as the last
		// bend and stored as BendIn.
		if (arc.getTarget() instanceof Glyph) {
			tgtid = ((Glyph)arc.getTarget()).getId();
			tgtpoint = new Vector2d(end.getX(), end.getY());
		}
		else {
			tgtid = ((Port)arc.getTarget()).getId();
			if (logicalOperators.contains(SBGNHelper.getSBGNRole(hmID2Node.get(tgtid)))) {
				bendin = new Vector2d(end.getX(), end.getY());
				bendin = SBGNMLHelper.checkBendPosition(bendin, hmID2Node.get(tgtid));
				bends.add(bendin);
			}
			else
				tgtpoint = new Vector2d(end.getX(), end.getY());
		}
		
		// The first and last bends are passed to setDocking as the neighbouring points of each
		// end; they stay null for an arc with no bends.
		if (bends.size() > 0) {
			srcbend = bends.get(0);
			tgtbend = bends.get(bends.size() - 1);
		}
		
		
		Node srcnode = hmID2Node.get(srcid);
		Node tgtnode = hmID2Node.get(tgtid);
		
		if ((srcnode == null) || (tgtnode == null))
			return;
		
		
		Edge edge = graph.addEdge(srcnode, tgtnode, true, AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
		
		if (arc.getId() != null)
			AttributeHelper.setAttribute(edge, "sbgn", "glyphid", arc.getId());
		
		// Stored as "x;y", the same text format used for docking values.
		if (bendout != null)
			AttributeHelper.setAttribute(edge, "SBGN", "BendOut", String.valueOf(bendout.x) + ";" + String.valueOf(bendout.y));
		
		
		if (srcpoint != null)
			SBGNMLHelper.setDocking(edge, "source", srcbend, srcpoint, srcnode, tgtnode);
		
		if (bendin != null)
			AttributeHelper.setAttribute(edge, "SBGN", "BendIn", String.valueOf(bendin.x) + ";" + String.valueOf(bendin.y));

		if (tgtpoint != null) {
			// Assignment arcs compute their target docking inline, and skip it entirely when the
			// target is an implicit-xor node.
			if (!clazz.equals(ArcClazz.ASSIGNMENT.getClazz()))
				SBGNMLHelper.setDocking(edge, "target", tgtbend, tgtpoint, tgtnode, srcnode);
			else {
				if (!SBGNHelper.getSBGNRole(edge.getTarget()).equals(SBGNERGlyph.IMPLICITXOR.name())) {
					Vector2d pos = AttributeHelper.getPositionVec2d(tgtnode);
					Vector2d size = AttributeHelper.getSize(tgtnode);
					Vector2d docking = new Vector2d(0, 0);
					
					// When the end point lies within the node's horizontal span, x becomes a
					// fraction of the half width and y the absolute distance beyond the top or
					// bottom border. Example: centre (100, 50), size (40, 20), point (110, 38): x
					// = (2/40)*10 = 0.5, and since 38 < 40, y = 38 - 40 = -2.
					if ((tgtpoint.x >= pos.x - size.x/2.0) && (tgtpoint.x <= pos.x + size.x/2.0)) {
						docking.x = (2.0/size.x) * (tgtpoint.x - pos.x);
						
						if (tgtpoint.y < pos.y - size.y/2.0)
							docking.y = tgtpoint.y - (pos.y - size.y/2.0);
						else
							docking.y = tgtpoint.y - (pos.y + size.y/2.0);
					}

					// When the point is also within the vertical span, this block runs last and
					// overrides the values: y becomes a fraction and x an absolute offset beyond
					// the left or right border.
					if ((tgtpoint.y >= pos.y - size.y/2.0) && (tgtpoint.y <= pos.y + size.y/2.0)) {
						docking.y = (2.0/size.y) * (tgtpoint.y - pos.y);
						
						if (tgtpoint.x < pos.x - size.x/2.0)
							docking.x = tgtpoint.x - (pos.x - size.x/2.0);
						else
							docking.x = tgtpoint.x - (pos.x + size.x/2.0);
					}
					
					// breakEdge reads this back: a component below 1.001 in magnitude is a
					// fraction of the half size, and a larger one is an offset beyond the border.
					AttributeHelper.setAttribute(edge, "graphics.docking", "target", String.valueOf(docking.x) + ";" + String.valueOf(docking.y));
				}
			}
		}
		
		
		if (bends.size() > 0) {
			AttributeHelper.addEdgeBends(edge, bends);
			AttributeHelper.setEdgeBendStyle(edge, "Poly");
		}
		
		
		// Styling runs before splitting, so every piece created by breakEdge starts with the full
		// arc style and labels.
		SBGNERGraphHelper.setEdgeStyle(edge, clazz2erarc.get(clazz), null, statementcardinality, statementlabel, influencelabel, "newedge");
		
		// split the edge at every outcome or port node lying on it
		ArrayList<Edge> edgesToBreak = new ArrayList<Edge>();
		// Each new piece joins this list, so later breaking nodes can split any piece, including
		// one produced by an earlier split.
		edgesToBreak.add(edge);
		for (Node breakingNode : breakingNodes) {
			// Hyperedge nodes are enlarged to 5x5 only while their hit shape is built, and reset
			// to 1x1 afterwards, so a 1-pixel junction still intersects the line passing through
			// it.
			if (SBGNHelper.getSBGNRole(breakingNode).equals(SBGNERGlyph.HYPEREDGENODE.name()))
				AttributeHelper.setSize(breakingNode, 5, 5);
				
			NodeGraphicAttribute nodeGraphicAttribute = (NodeGraphicAttribute) breakingNode.getAttribute("graphics");
			NodeShape breakingNodeShape = new RectangleNodeShape();
			try {
				breakingNodeShape.buildShape(nodeGraphicAttribute);
			} catch (ShapeNotFoundException e) {}
			
			if (SBGNHelper.getSBGNRole(breakingNode).equals(SBGNERGlyph.HYPEREDGENODE.name()))
				AttributeHelper.setSize(breakingNode, 1, 1);
			
			// A breaking node that no piece passes through stays in the graph without being
			// connected to the arc.
			Edge edgeToBreak = findEdgeIntersectingShape(edgesToBreak, breakingNodeShape);
			if (edgeToBreak != null) {
				Edge newEdge = breakEdge(graph, edgeToBreak, breakingNode);
				edgesToBreak.add(newEdge);
			}
		}
		
		// After a split, only the piece that crosses a rectangle around the cardinality label
		// (padded by 4) keeps its label graphics. If no piece crosses it, every piece keeps its
		// label.
		if ((edgesToBreak.size() > 1) && (labelPos != null)) {
			NodeGraphicAttribute nodeGraphicAttribute = new NodeGraphicAttribute();
			nodeGraphicAttribute.setCoordinate(new CoordinateAttribute("coordinate", labelPos.getX() + labelPos.getW()/2.0f, labelPos.getY() + labelPos.getH()/2.0f));
			nodeGraphicAttribute.setDimension(new DimensionAttribute("dimension", labelPos.getH() + 4, labelPos.getW() + 4));

			NodeShape nodeShape = new RectangleNodeShape();
			try {
				nodeShape.buildShape(nodeGraphicAttribute);
			} catch (ShapeNotFoundException e) {}

			Edge edgeIntersectingLabel = findEdgeIntersectingShape(edgesToBreak, nodeShape);
			if (edgeIntersectingLabel != null) {
				for (Edge e : edgesToBreak) {
					if (!e.equals(edgeIntersectingLabel)) {
						if (AttributeHelper.hasAttribute(e, "labelgraphics"))
							e.removeAttribute("labelgraphics");
					}
				}
			}
		}
	}
	
	
	/**
	 * Returns the first edge in list order whose flattened path has a straight segment meeting the
	 * given shape, or null. Both end nodes are rebuilt as rectangles whatever their drawn shape.
	 */
	private static Edge findEdgeIntersectingShape(ArrayList<Edge> edgesToBreak, NodeShape breakingNodeShape) {
		Edge edgeToBreak = null;
		
		for (Edge e : edgesToBreak) {
			NodeGraphicAttribute nodeGraphicAttribute = (NodeGraphicAttribute) e.getSource().getAttribute("graphics");
			NodeShape sourceNodeShape = new RectangleNodeShape();
			try {
				sourceNodeShape.buildShape(nodeGraphicAttribute);
			} catch (ShapeNotFoundException ex1) {}
			
			nodeGraphicAttribute = (NodeGraphicAttribute) e.getTarget().getAttribute("graphics");
			NodeShape targetNodeShape = new RectangleNodeShape();
			try {
				targetNodeShape.buildShape(nodeGraphicAttribute);
			} catch (ShapeNotFoundException ex1) {}
			
			EdgeGraphicAttribute edgeGraphicAttribute = (EdgeGraphicAttribute) e.getAttribute("graphics");
			String shape = edgeGraphicAttribute.getShape();
			
			LineEdgeShape edgeShape = null;
			// The edge shape is chosen by a case-insensitive substring of the shape name.
			if (shape.toLowerCase().contains("straight"))
				edgeShape = new StraightLineEdgeShape();
			else if (shape.toLowerCase().contains("poly"))
				edgeShape = new PolyLineEdgeShape();
			else if (shape.toLowerCase().contains("quad"))
				edgeShape = new QuadCurveEdgeShape();
			else if (shape.toLowerCase().contains("smooth"))
				edgeShape = new SmoothLineEdgeShape();
			// An edge whose shape matches none of the four names ends the search, so the method
			// returns null even if later edges would intersect.
			if (edgeShape == null)
				break;
			
			try {
				edgeShape.buildShape(edgeGraphicAttribute, sourceNodeShape, targetNodeShape);
			} catch (ShapeNotFoundException ex) {}
			
			
			Rectangle2D rect2DEdgeReal = edgeShape.getRealBounds2D();
			AffineTransform affineTransform = new AffineTransform();
			// The path is shifted by the origin of the edge's real bounds, so its segments are
			// compared in the same coordinates as the node shape.
			affineTransform.setToTranslation(rect2DEdgeReal.getX(), rect2DEdgeReal.getY());
			// With flatness 2.5, curves come back as straight segments within 2.5 units. Only line
			// segments are tested; the other cases just move the pen.
			PathIterator pathIterator = edgeShape.getPathIterator(affineTransform, 2.5d);
			
			Line2D.Double line;
			double[] segments = new double[6];
			double lastX = 0;
			double lastY = 0;
			int type;
			// The loop stops at the first hit, and the outer loop then breaks as well.
			while (!pathIterator.isDone() && (edgeToBreak == null)) {
				type = pathIterator.currentSegment(segments);
				
				switch (type) {
					case PathIterator.SEG_CLOSE:
						break;
					case PathIterator.SEG_CUBICTO:
						lastX = segments[4];
						lastY = segments[5];
						break;
					case PathIterator.SEG_LINETO:
						line = new Line2D.Double(lastX, lastY, segments[0], segments[1]);
						if (breakingNodeShape.getIntersection(line) != null)
							edgeToBreak = e;
						
						lastX = segments[0];
						lastY = segments[1];
						break;
					case PathIterator.SEG_MOVETO:
						lastX = segments[0];
						lastY = segments[1];
						break;
					case PathIterator.SEG_QUADTO:
						lastX = segments[2];
						lastY = segments[3];
						break;
				}
				pathIterator.next();
			}
			
			if (edgeToBreak != null)
				break;
		}
		
		return edgeToBreak;
	}
	
	
	/**
	 * Splits oldEdge at breakingNode: oldEdge is cut short to end at breakingNode, and a new copy
	 * runs from breakingNode to the old target, which is returned. Bends are shared out according
	 * to the segment the breaking node lies on.
	 */
	private static Edge breakEdge(Graph graph, Edge oldEdge, Node breakingNode) {
		// pos1 is where the edge leaves its source: the centre shifted by the source docking, or
		// the centre itself when there is no docking. Example: centre (100, 50), size (40, 20),
		// docking "0.5;-2" gives x = 100 + 40*0.5*0.5 = 110 and y = 50 - 10 - 2 = 38.
		Vector2d pos1 = AttributeHelper.getPositionVec2d(oldEdge.getSource());
		String docking = (String)AttributeHelper.getAttributeValue(oldEdge, "graphics.docking", "source", "", "", false);
		if (docking.length() > 0) {
			Vector2d size = AttributeHelper.getSize(oldEdge.getSource());
			Vector2d dockingpos = new Vector2d(Double.parseDouble(docking.substring(0, docking.indexOf(";"))), Double.parseDouble(docking.substring(docking.indexOf(";") + 1)));

			if (Math.abs(dockingpos.x) < 1.001)
				pos1.x = pos1.x + (size.x * 0.5 * dockingpos.x);
			else
				pos1.x = pos1.x + (Math.signum(dockingpos.x) * size.x * 0.5) + dockingpos.x;
			
			if (Math.abs(dockingpos.y) < 1.001)
				pos1.y = pos1.y + (size.y * 0.5 * dockingpos.y);
			else
				pos1.y = pos1.y + (Math.signum(dockingpos.y) * size.y * 0.5) + dockingpos.y;
		}


		Vector2d pos2 = AttributeHelper.getPositionVec2d(oldEdge.getTarget());
		docking = (String)AttributeHelper.getAttributeValue(oldEdge, "graphics.docking", "target", "", "", false);
		if (docking.length() > 0) {
			Vector2d size = AttributeHelper.getSize(oldEdge.getTarget());
			Vector2d dockingpos = new Vector2d(Double.parseDouble(docking.substring(0, docking.indexOf(";"))), Double.parseDouble(docking.substring(docking.indexOf(";") + 1)));
				
			if (Math.abs(dockingpos.x) < 1.001)
				pos2.x = pos2.x + (size.x * 0.5 * dockingpos.x);
			else
				pos2.x = pos2.x + (Math.signum(dockingpos.x) * size.x * 0.5) + dockingpos.x;
			
			if (Math.abs(dockingpos.y) < 1.001)
				pos2.y = pos2.y + (size.y * 0.5 * dockingpos.y);
			else
				pos2.y = pos2.y + (Math.signum(dockingpos.y) * size.y * 0.5) + dockingpos.y;
		}
		

		// The polyline pos1, bends..., pos2 is scanned for a segment within 3 units of the
		// breaking node's centre. bendsidx1 is the last bend kept by the old piece and bendsidx2
		// the first bend of the new piece, with -1 meaning none. Later matches override earlier
		// ones; with bends b0 b1 b2 and a hit on b1-b2, the old piece keeps b0 and b1 and the new
		// piece gets b2.
		Vector2d pos3 = AttributeHelper.getPositionVec2d(breakingNode);
		ArrayList<Vector2d> edgebends = AttributeHelper.getEdgeBends(oldEdge);
		int bendsidx1 = -1;
		int bendsidx2 = -1;
		if (!edgebends.isEmpty()) {
			if (Line2D.ptSegDist(pos1.x, pos1.y, edgebends.get(0).x, edgebends.get(0).y, pos3.x, pos3.y) < 3) {
				bendsidx1 = -1;
				bendsidx2 = 0;
			}

			for (int k = 0; k < edgebends.size() - 1; k++) {
				if (Line2D.ptSegDist(edgebends.get(k).x, edgebends.get(k).y, edgebends.get(k + 1).x, edgebends.get(k + 1).y, pos3.x, pos3.y) < 3) {
					bendsidx1 = k;
					bendsidx2 = k + 1;
				}
			}

			if (Line2D.ptSegDist(edgebends.get(edgebends.size() - 1).x, edgebends.get(edgebends.size() - 1).y, pos2.x, pos2.y, pos3.x, pos3.y) < 3) {
				bendsidx1 = edgebends.size() - 1;
				bendsidx2 = -1;
			}
		}
		
		// The copy is made before oldEdge is retargeted, so it carries the old target end. Its
		// source-side docking and BendOut are cleared or checked below.
		Edge newEdge = graph.addEdgeCopy(oldEdge, breakingNode, oldEdge.getTarget());
		oldEdge.setTarget(breakingNode);
		
		// Arrowhead and tail stay only at the arc's original ends, not at the junction.
		AttributeHelper.setArrowhead(oldEdge, false);
		AttributeHelper.setArrowtail(newEdge, false);
		
		// Dockings at the breaking node are cleared so both pieces meet at its centre.
		docking = (String)AttributeHelper.getAttributeValue(oldEdge, "graphics.docking", "target", "", "", false);
		if (docking.length() > 0) 
			AttributeHelper.setAttribute(oldEdge, "graphics.docking", "target", "");
		
		docking = (String)AttributeHelper.getAttributeValue(newEdge, "graphics.docking", "source", "", "", false);
		if (docking.length() > 0) 
			AttributeHelper.setAttribute(newEdge, "graphics.docking", "source", "");
		
		// If no segment was within 3 units, both indices are -1 and both pieces become straight
		// lines without bends.
		if (!edgebends.isEmpty()) {
			AttributeHelper.removeEdgeBends(oldEdge);
			if (bendsidx1 == -1)
				AttributeHelper.setEdgeBendStyle(oldEdge, "Straight");
			else
				AttributeHelper.addEdgeBends(oldEdge, edgebends.subList(0, bendsidx1 + 1));

			AttributeHelper.removeEdgeBends(newEdge);
			if (bendsidx2 == -1)
				AttributeHelper.setEdgeBendStyle(newEdge, "Straight");
			else
				AttributeHelper.addEdgeBends(newEdge, edgebends.subList(bendsidx2, edgebends.size()));
		}
		
		// BendIn of the old piece, which now ends at the breaking node, and the copied BendOut are
		// kept only if that end is still a logical operator.
		if (AttributeHelper.hasAttribute(oldEdge, "SBGN", "BendIn") && !logicalOperators.contains(SBGNHelper.getSBGNRole(oldEdge.getTarget())))
			AttributeHelper.deleteAttribute(oldEdge, "SBGN", "BendIn");
		
		if (AttributeHelper.hasAttribute(newEdge, "SBGN", "BendOut") && !logicalOperators.contains(SBGNHelper.getSBGNRole(newEdge.getSource())))
			AttributeHelper.deleteAttribute(newEdge, "SBGN", "BendOut");
		
		// setEdge adds this piece to its list so later breaking nodes can split it again.
		return newEdge;
	}
}
