// Stand-in for the host graph editor (not served by any registry): the outline of a node.
package org.graffiti.plugin.view;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.graffiti.graphics.NodeGraphicAttribute;

/**
 * The outline of a node, built from its graphics attribute (centre and size).
 */
public interface NodeShape extends GraphElementShape {

	/**
	 * Builds the outline from the coordinate (centre) and dimension of the given graphics.
	 */
	void buildShape(NodeGraphicAttribute graphics) throws ShapeNotFoundException;

	/**
	 * Returns the point, in graph coordinates, where the line segment meets the outline (the
	 * one nearest to the segment's first point), or null when it does not meet it.
	 */
	Point2D getIntersection(Line2D line);
}
