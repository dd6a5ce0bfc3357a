// Stand-in for the host graph editor (not served by any registry): how an edge is drawn ("graphics").
package org.graffiti.graphics;

import java.awt.Color;

import org.graffiti.attributes.ArrowShapeAttribute;
import org.graffiti.attributes.ColorAttribute;
import org.graffiti.attributes.DoubleAttribute;
import org.graffiti.attributes.HashMapAttribute;
import org.graffiti.attributes.StringAttribute;

/**
 * The "graphics" collection of an edge. A new one holds: shape StraightLineEdgeShape, arrowhead
 * and arrowtail "" (none), arrowsize 10, bends (empty; CoordinateAttributes "bend0".."bendN" in
 * order), docking with source and target "" (none; else "x;y"), framethickness 1, outline black,
 * fill black and linemode solid.
 */
public class EdgeGraphicAttribute extends HashMapAttribute {

	public EdgeGraphicAttribute() {
		super("graphics");
		add(new StringAttribute("shape", "org.graffiti.plugins.views.defaults.StraightLineEdgeShape"));
		add(new ArrowShapeAttribute("arrowhead", ""));
		add(new ArrowShapeAttribute("arrowtail", ""));
		add(new DoubleAttribute("arrowsize", 10));
		add(new HashMapAttribute("bends"));
		HashMapAttribute docking = new HashMapAttribute("docking");
		docking.add(new StringAttribute("source", ""));
		docking.add(new StringAttribute("target", ""));
		add(docking);
		add(new DoubleAttribute("framethickness", 1));
		add(new ColorAttribute("outline", Color.BLACK));
		add(new ColorAttribute("fill", Color.BLACK));
		add(new LineModeAttribute("linemode"));
	}

	/**
	 * Class name of the edge's line shape.
	 */
	public String getShape() {
		return ((StringAttribute) getAttribute("shape")).getString();
	}

	public void setShape(String shapeClassName) {
		((StringAttribute) getAttribute("shape")).setString(shapeClassName);
	}
}
