// Stand-in for the host graph editor (not served by any registry): how a node is drawn ("graphics").
package org.graffiti.graphics;

import java.awt.Color;

import org.graffiti.attributes.ColorAttribute;
import org.graffiti.attributes.DoubleAttribute;
import org.graffiti.attributes.HashMapAttribute;
import org.graffiti.attributes.NodeShapeAttribute;

/**
 * The "graphics" collection of a node. A new one holds: coordinate (0, 0), dimension 40 by 40,
 * shape RectangleNodeShape, framethickness 1, outline black, fill white, linemode solid and
 * rounding 0. A "gradient" may be added later.
 */
public class NodeGraphicAttribute extends HashMapAttribute {

	public NodeGraphicAttribute() {
		super("graphics");
		add(new CoordinateAttribute("coordinate", 0, 0));
		add(new DimensionAttribute("dimension", 40, 40));
		add(new NodeShapeAttribute("shape", "org.graffiti.plugins.views.defaults.RectangleNodeShape"));
		add(new DoubleAttribute("framethickness", 1));
		add(new ColorAttribute("outline", Color.BLACK));
		add(new ColorAttribute("fill", Color.WHITE));
		add(new LineModeAttribute("linemode"));
		add(new DoubleAttribute("rounding", 0));
	}

	public CoordinateAttribute getCoordinate() {
		return (CoordinateAttribute) getAttribute("coordinate");
	}

	/**
	 * Moves the node to the given coordinate; the node keeps its own coordinate attribute.
	 */
	public void setCoordinate(CoordinateAttribute coordinate) {
		getCoordinate().setCoordinate(coordinate.getX(), coordinate.getY());
	}

	public DimensionAttribute getDimension() {
		return (DimensionAttribute) getAttribute("dimension");
	}

	/**
	 * Resizes the node to the given dimension; the node keeps its own dimension attribute.
	 */
	public void setDimension(DimensionAttribute dimension) {
		getDimension().setDimension(dimension.getWidth(), dimension.getHeight());
	}

	public LineModeAttribute getLineMode() {
		return (LineModeAttribute) getAttribute("linemode");
	}

	/**
	 * Class name of the node's shape.
	 */
	public String getShape() {
		return ((NodeShapeAttribute) getAttribute("shape")).getString();
	}

	public void setShape(String shapeClassName) {
		((NodeShapeAttribute) getAttribute("shape")).setString(shapeClassName);
	}
}
