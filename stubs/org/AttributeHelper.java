// Stand-in for the host graph editor (not served by any registry): static access to the attributes of graphs, nodes and edges.
package org;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

import org.graffiti.attributes.AbstractAttribute;
import org.graffiti.attributes.ArrowShapeAttribute;
import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.BooleanAttribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.attributes.ColorAttribute;
import org.graffiti.attributes.DoubleAttribute;
import org.graffiti.attributes.HashMapAttribute;
import org.graffiti.attributes.IntegerAttribute;
import org.graffiti.attributes.NodeShapeAttribute;
import org.graffiti.attributes.ObjectAttribute;
import org.graffiti.attributes.StringAttribute;
import org.graffiti.graph.Edge;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.graphics.CoordinateAttribute;
import org.graffiti.graphics.DimensionAttribute;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.graphics.EdgeLabelAttribute;
import org.graffiti.graphics.GradientFillAttribute;
import org.graffiti.graphics.LabelAttribute;
import org.graffiti.graphics.LineModeAttribute;
import org.graffiti.graphics.NodeGraphicAttribute;
import org.graffiti.graphics.NodeLabelAttribute;

/**
 * Reads and writes the attributes the editor draws with, and any other attribute by path and name.
 * Writing a value that is already there changes the existing attribute, so listeners get
 * postAttributeChanged; only a value the existing attribute cannot hold replaces it. Getters hand
 * out fresh objects (Vector2d, Point2D, lists, arrays) that callers may change.
 */
public class AttributeHelper {

	private static final String SHAPES = "org.graffiti.plugins.views.defaults.";
	private static final String STANDARD_ARROW = SHAPES + "StandardArrowShape";
	private static final String MAIN_LABEL = "labelgraphics";

	// ---- any attribute ----

	/**
	 * Stores the value as the attribute name under the dot path ("" is the element's root), creating
	 * missing collections on the way. An Attribute value is added itself (renamed to name); other
	 * values get an attribute of their type (String, Double/Float, Integer, Boolean, Color, else an
	 * ObjectAttribute); "gradient"/"shape" in node graphics and "arrowhead"/"arrowtail" in edge
	 * graphics get their special types.
	 */
	public static void setAttribute(Attributable a, String path, String name, Object value) {
		Attribute old = a.getAttribute(join(path, name));
		if (old != null && !(old instanceof CollectionAttribute)) {
			if (value == old)
				return;
			if (value instanceof Attribute) {
				if (value.getClass() == old.getClass()) {
					old.setValue(((Attribute) value).getValue());
					return;
				}
			} else {
				try {
					old.setValue(value);
					return;
				} catch (ClassCastException e) {
					// The old attribute holds another type; it is replaced below.
				}
			}
		}
		Attribute fresh = value instanceof Attribute ? named((Attribute) value, name)
				: newAttribute(a.getAttribute(path), name, value);
		a.addAttribute(fresh, path);
	}

	public static Object getAttributeValue(Attributable a, String path, String name, Object dflt, Object ifMissing) {
		return getAttributeValue(a, path, name, dflt, ifMissing, false);
	}

	/**
	 * The value at path.name (dflt when that value is null). When the attribute is missing: with
	 * setIfMissing a non-null dflt is stored and returned, else ifMissing is returned.
	 */
	public static Object getAttributeValue(Attributable a, String path, String name, Object dflt, Object ifMissing,
			boolean setIfMissing) {
		Attribute at = a.getAttribute(join(path, name));
		if (at != null) {
			Object v = at.getValue();
			return v == null ? dflt : v;
		}
		if (setIfMissing && dflt != null) {
			setAttribute(a, path, name, dflt);
			return dflt;
		}
		return ifMissing;
	}

	public static boolean hasAttribute(Attributable a, String path, String name) {
		return a.getAttribute(join(path, name)) != null;
	}

	public static boolean hasAttribute(Attributable a, String path) {
		return a.getAttribute(path) != null;
	}

	public static void deleteAttribute(Attributable a, String path, String name) {
		a.removeAttribute(join(path, name));
	}

	// ---- labels and tooltips ----

	/**
	 * The text of the main label ("labelgraphics"), or dflt when there is none.
	 */
	public static String getLabel(GraphElement ge, String dflt) {
		LabelAttribute la = label(ge, MAIN_LABEL, false);
		return la == null ? dflt : la.getLabel();
	}

	/**
	 * Sets the text of the main label, creating the label when missing; null is stored as "".
	 */
	public static void setLabel(GraphElement ge, String label) {
		label(ge, MAIN_LABEL, true).setLabel(label == null ? "" : label);
	}

	/**
	 * Node label -1 (main) or 0..99, or null when the node has none with that index.
	 */
	public static NodeLabelAttribute getLabel(int index, Node n) {
		return (NodeLabelAttribute) label(n, labelId(index), false);
	}

	public static String getLabel(int index, Node n, String dflt) {
		NodeLabelAttribute la = getLabel(index, n);
		return la == null ? dflt : la.getLabel();
	}

	/**
	 * Sets the text of node label index (created when missing; null is stored as ""), and the font
	 * and the alignment (an AlignmentSetting name) where they are not null.
	 */
	public static void setLabel(int index, Node n, String label, String fontName, String alignment) {
		LabelAttribute la = label(n, labelId(index), true);
		la.setLabel(label == null ? "" : label);
		if (fontName != null)
			la.setFontName(fontName);
		if (alignment != null)
			la.getAttribute("anchor").setValue(AlignmentSetting.valueOf(alignment.trim().toUpperCase()));
	}

	public static void setLabelAlignment(int index, Node n, AlignmentSetting alignment) {
		label(n, labelId(index), true).getAttribute("anchor").setValue(alignment);
	}

	public static void setLabelFrameStyle(int index, Node n, LabelFrameSetting frame) {
		label(n, labelId(index), true).getAttribute("frame").setValue(frame);
	}

	public static String getLabelConsumption(Edge e, String dflt) {
		LabelAttribute la = label(e, "labelconsumption", false);
		return la == null ? dflt : la.getLabel();
	}

	public static void setLabelConsumption(Edge e, String label) {
		label(e, "labelconsumption", true).setLabel(label == null ? "" : label);
	}

	public static String getLabelProduction(Edge e, String dflt) {
		LabelAttribute la = label(e, "labelproduction", false);
		return la == null ? dflt : la.getLabel();
	}

	public static void setLabelProduction(Edge e, String label) {
		label(e, "labelproduction", true).setLabel(label == null ? "" : label);
	}

	/**
	 * The root attribute "tooltip", or null when there is none.
	 */
	public static String getToolTipText(GraphElement ge) {
		Attribute at = ge.getAttribute("tooltip");
		return at == null ? null : (String) at.getValue();
	}

	/**
	 * Sets the root attribute "tooltip"; null removes it.
	 */
	public static void setToolTipText(GraphElement ge, String text) {
		if (text == null)
			ge.removeAttribute("tooltip");
		else
			setAttribute(ge, "", "tooltip", text);
	}

	// ---- node position, size and shape ----

	public static Point2D getPosition(Node n) {
		CoordinateAttribute c = nodeGraphics(n).getCoordinate();
		return new Point2D.Double(c.getX(), c.getY());
	}

	public static Vector2d getPositionVec2d(Node n) {
		CoordinateAttribute c = nodeGraphics(n).getCoordinate();
		return new Vector2d(c.getX(), c.getY());
	}

	public static double getPositionX(Node n) {
		return nodeGraphics(n).getCoordinate().getX();
	}

	public static double getPositionY(Node n) {
		return nodeGraphics(n).getCoordinate().getY();
	}

	/**
	 * Moves the centre of the node.
	 */
	public static void setPosition(Node n, double x, double y) {
		nodeGraphics(n).getCoordinate().setCoordinate(x, y);
	}

	public static void setPosition(Node n, Vector2d position) {
		setPosition(n, position.x, position.y);
	}

	/**
	 * x = width, y = height.
	 */
	public static Vector2d getSize(Node n) {
		DimensionAttribute d = nodeGraphics(n).getDimension();
		return new Vector2d(d.getWidth(), d.getHeight());
	}

	public static double getWidth(Node n) {
		return nodeGraphics(n).getDimension().getWidth();
	}

	public static double getHeight(Node n) {
		return nodeGraphics(n).getDimension().getHeight();
	}

	public static void setSize(Node n, double width, double height) {
		nodeGraphics(n).getDimension().setDimension(width, height);
	}

	/**
	 * Class name of the node's shape.
	 */
	public static String getShape(Node n) {
		return nodeGraphics(n).getShape();
	}

	public static void setShape(Node n, String shapeClassName) {
		nodeGraphics(n).setShape(shapeClassName);
	}

	public static void setRoundedEdges(Node n, double rounding) {
		graphicsChild(n, "rounding").setValue(rounding);
	}

	// ---- lines of nodes and edges ----

	public static Color getOutlineColor(GraphElement ge) {
		return (Color) graphicsChild(ge, "outline").getValue();
	}

	public static void setOutlineColor(GraphElement ge, Color c) {
		graphicsChild(ge, "outline").setValue(c);
	}

	public static Color getFillColor(GraphElement ge) {
		return (Color) graphicsChild(ge, "fill").getValue();
	}

	public static void setFillColor(GraphElement ge, Color c) {
		graphicsChild(ge, "fill").setValue(c);
	}

	/**
	 * "graphics.framethickness": the line width of a node's frame or of an edge.
	 */
	public static double getFrameThickNess(GraphElement ge) {
		return ((Number) graphicsChild(ge, "framethickness").getValue()).doubleValue();
	}

	public static void setFrameThickNess(GraphElement ge, double thickness) {
		graphicsChild(ge, "framethickness").setValue(thickness);
	}

	/**
	 * The same as setFrameThickNess.
	 */
	public static void setBorderWidth(GraphElement ge, double width) {
		setFrameThickNess(ge, width);
	}

	/**
	 * The dash pattern of "graphics.linemode", or null for a solid line.
	 */
	public static float[] getDashInfo(GraphElement ge) {
		return ((LineModeAttribute) graphicsChild(ge, "linemode")).getDashArray();
	}

	/**
	 * Sets the dash pattern; null makes the line solid.
	 */
	public static void setDashInfo(GraphElement ge, float[] dashArray) {
		((LineModeAttribute) graphicsChild(ge, "linemode")).setDashArray(dashArray);
	}

	public static void setDashInfo(GraphElement ge, float dash, float gap) {
		setDashInfo(ge, new float[] { dash, gap });
	}

	// ---- edges ----

	/**
	 * Class name of the arrow at the target end, "" for none.
	 */
	public static String getArrowhead(Edge e) {
		return (String) graphicsChild(e, "arrowhead").getValue();
	}

	/**
	 * Class name of the arrow at the source end, "" for none.
	 */
	public static String getArrowtail(Edge e) {
		return (String) graphicsChild(e, "arrowtail").getValue();
	}

	/**
	 * The standard arrow, or "" (none).
	 */
	public static void setArrowhead(Edge e, boolean show) {
		setArrowhead(e, show ? STANDARD_ARROW : "");
	}

	/**
	 * An arrow shape class name; null or "" for none.
	 */
	public static void setArrowhead(Edge e, String arrowShapeClassName) {
		graphicsChild(e, "arrowhead").setValue(arrowShapeClassName == null ? "" : arrowShapeClassName);
	}

	public static void setArrowtail(Edge e, boolean show) {
		graphicsChild(e, "arrowtail").setValue(show ? STANDARD_ARROW : "");
	}

	public static void setArrowSize(Edge e, double size) {
		graphicsChild(e, "arrowsize").setValue(size);
	}

	/**
	 * The bends of "graphics.bends" in order, as a new list of new vectors.
	 */
	public static ArrayList<Vector2d> getEdgeBends(Edge e) {
		ArrayList<Vector2d> result = new ArrayList<Vector2d>();
		for (Attribute a : bends(e).getCollection().values()) {
			CoordinateAttribute c = (CoordinateAttribute) a;
			result.add(new Vector2d(c.getX(), c.getY()));
		}
		return result;
	}

	/**
	 * Appends a bend. It is drawn by edge shapes that use bends (see setEdgeBendStyle).
	 */
	public static void addEdgeBend(Edge e, double x, double y) {
		CollectionAttribute bends = bends(e);
		int k = bends.getCollection().size();
		while (bends.getAttribute("bend" + k) != null)
			k++;
		bends.add(new CoordinateAttribute("bend" + k, x, y));
	}

	public static void addEdgeBends(Edge e, Collection<Vector2d> points) {
		for (Vector2d p : new ArrayList<Vector2d>(points))
			addEdgeBend(e, p.x, p.y);
	}

	public static void removeEdgeBends(Edge e) {
		CollectionAttribute bends = bends(e);
		for (String id : bends.getCollection().keySet())
			bends.remove(id);
	}

	/**
	 * Sets the edge shape: "Straight", "Poly", "Quad" or "Smooth" (any case), or a shape class name.
	 */
	public static void setEdgeBendStyle(Edge e, String style) {
		String shape;
		switch (style.toLowerCase()) {
			case "straight":
				shape = SHAPES + "StraightLineEdgeShape";
				break;
			case "poly":
				shape = SHAPES + "PolyLineEdgeShape";
				break;
			case "quad":
				shape = SHAPES + "QuadCurveEdgeShape";
				break;
			case "smooth":
				shape = SHAPES + "SmoothLineEdgeShape";
				break;
			default:
				if (!style.contains("."))
					throw new IllegalArgumentException("Unknown edge bend style: " + style);
				shape = style;
		}
		edgeGraphics(e).setShape(shape);
	}

	// ---- defaults for new elements ----

	/**
	 * Graphics for a new node centred at (x, y): 40 by 40, rectangle, black outline of thickness 1,
	 * white fill.
	 */
	public static NodeGraphicAttribute getDefaultGraphicsAttributeForNode(double x, double y) {
		NodeGraphicAttribute g = new NodeGraphicAttribute();
		g.getCoordinate().setCoordinate(x, y);
		return g;
	}

	/**
	 * Graphics for a new straight edge with the given colours, thickness 1, arrow size 10, and the
	 * standard arrowhead when directed.
	 */
	public static EdgeGraphicAttribute getDefaultGraphicsAttributeForEdge(Color outline, Color fill, boolean directed) {
		EdgeGraphicAttribute g = new EdgeGraphicAttribute();
		g.getAttribute("outline").setValue(outline);
		g.getAttribute("fill").setValue(fill);
		g.getAttribute("arrowhead").setValue(directed ? STANDARD_ARROW : "");
		return g;
	}

	// ---- helpers ----

	private static String join(String path, String name) {
		return path.isEmpty() ? name : path + "." + name;
	}

	private static Attribute named(Attribute a, String name) {
		if (!name.equals(a.getId())) {
			if (!(a instanceof AbstractAttribute))
				throw new IllegalArgumentException("Cannot store attribute " + a.getId() + " as " + name);
			((AbstractAttribute) a).setId(name);
		}
		return a;
	}

	private static Attribute newAttribute(Attribute parent, String name, Object value) {
		if (parent instanceof NodeGraphicAttribute && name.equals("gradient"))
			return new GradientFillAttribute(name, ((Number) value).doubleValue());
		if (parent instanceof NodeGraphicAttribute && name.equals("shape"))
			return new NodeShapeAttribute(name, (String) value);
		if (parent instanceof EdgeGraphicAttribute && (name.equals("arrowhead") || name.equals("arrowtail")))
			return new ArrowShapeAttribute(name, (String) value);
		if (value instanceof String)
			return new StringAttribute(name, (String) value);
		if (value instanceof Double || value instanceof Float)
			return new DoubleAttribute(name, ((Number) value).doubleValue());
		if (value instanceof Integer)
			return new IntegerAttribute(name, (Integer) value);
		if (value instanceof Boolean)
			return new BooleanAttribute(name, (Boolean) value);
		if (value instanceof Color)
			return new ColorAttribute(name, (Color) value);
		return new ObjectAttribute(name, value);
	}

	private static String labelId(int index) {
		if (index < -1 || index > 99)
			throw new IllegalArgumentException("Label index must be -1 to 99: " + index);
		return index == -1 ? MAIN_LABEL : MAIN_LABEL + index;
	}

	/**
	 * The label with this id at the element's root; when missing, null, or a new empty one (node or
	 * edge label by element) if create is set.
	 */
	private static LabelAttribute label(GraphElement ge, String id, boolean create) {
		Attribute at = ge.getAttribute(id);
		if (at instanceof LabelAttribute || !create)
			return at instanceof LabelAttribute ? (LabelAttribute) at : null;
		LabelAttribute la = ge instanceof Edge ? new EdgeLabelAttribute(id) : new NodeLabelAttribute(id);
		ge.addAttribute(la, "");
		return la;
	}

	/**
	 * The element's "graphics", added with defaults when missing.
	 */
	private static HashMapAttribute graphics(GraphElement ge) {
		Attribute g = ge.getAttribute("graphics");
		if (g == null) {
			g = ge instanceof Edge ? new EdgeGraphicAttribute() : new NodeGraphicAttribute();
			ge.addAttribute(g, "");
		}
		return (HashMapAttribute) g;
	}

	private static NodeGraphicAttribute nodeGraphics(Node n) {
		return (NodeGraphicAttribute) graphics(n);
	}

	private static EdgeGraphicAttribute edgeGraphics(Edge e) {
		return (EdgeGraphicAttribute) graphics(e);
	}

	private static Attribute graphicsChild(GraphElement ge, String id) {
		Attribute a = graphics(ge).getAttribute(id);
		if (a == null)
			throw new IllegalStateException("Missing attribute graphics." + id + " of " + ge);
		return a;
	}

	private static CollectionAttribute bends(Edge e) {
		EdgeGraphicAttribute g = edgeGraphics(e);
		if (g.getAttribute("bends") == null)
			g.add(new HashMapAttribute("bends"));
		return (CollectionAttribute) g.getAttribute("bends");
	}
}
