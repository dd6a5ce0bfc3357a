// Stand-in for the host graph editor (not served by any registry): a node outline built from centre and size.
package org.graffiti.plugins.views.defaults;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import org.graffiti.graphics.CoordinateAttribute;
import org.graffiti.graphics.DimensionAttribute;
import org.graffiti.graphics.NodeGraphicAttribute;
import org.graffiti.plugin.view.NodeShape;
import org.graffiti.plugin.view.ShapeNotFoundException;

/**
 * A node outline: subclasses give the figure for a box; this class places it from the graphics
 * attribute and intersects lines with it.
 */
public abstract class AbstractNodeShape extends AbstractGraphElementShape implements NodeShape {

	/**
	 * Returns the figure filling the box with top-left (x, y) and size w x h.
	 */
	protected abstract Shape createOutline(double x, double y, double w, double h);

	@Override
	public void buildShape(NodeGraphicAttribute graphics) throws ShapeNotFoundException {
		if (graphics == null)
			throw new ShapeNotFoundException("node has no graphics attribute");
		CoordinateAttribute centre = graphics.getCoordinate();
		DimensionAttribute size = graphics.getDimension();
		if ((centre == null) || (size == null))
			throw new ShapeNotFoundException("node graphics lack coordinate or dimension");
		double w = size.getWidth();
		double h = size.getHeight();
		setGraphShape(createOutline(centre.getX() - w / 2d, centre.getY() - h / 2d, w, h));
	}

	@Override
	public Point2D getIntersection(Line2D line) {
		// The outline is flattened into segments; of all crossings the one nearest to the
		// line's first point is returned.
		PathIterator it = getGraphShape().getPathIterator(null, 0.5d);
		double[] c = new double[6];
		double startX = 0, startY = 0, lastX = 0, lastY = 0;
		Point2D best = null;
		double bestDist = Double.MAX_VALUE;
		while (!it.isDone()) {
			int type = it.currentSegment(c);
			Point2D p = null;
			if (type == PathIterator.SEG_MOVETO) {
				startX = c[0];
				startY = c[1];
				lastX = c[0];
				lastY = c[1];
			} else if (type == PathIterator.SEG_LINETO) {
				p = crossing(line, lastX, lastY, c[0], c[1]);
				lastX = c[0];
				lastY = c[1];
			} else if (type == PathIterator.SEG_CLOSE) {
				p = crossing(line, lastX, lastY, startX, startY);
				lastX = startX;
				lastY = startY;
			}
			if ((p != null) && (p.distance(line.getP1()) < bestDist)) {
				best = p;
				bestDist = p.distance(line.getP1());
			}
			it.next();
		}
		return best;
	}

	/**
	 * Returns where the segment (x1,y1)-(x2,y2) crosses the line segment, or null.
	 */
	private static Point2D crossing(Line2D line, double x1, double y1, double x2, double y2) {
		double rx = line.getX2() - line.getX1();
		double ry = line.getY2() - line.getY1();
		double sx = x2 - x1;
		double sy = y2 - y1;
		double denom = rx * sy - ry * sx;
		if (Math.abs(denom) < 1e-12)
			return null;
		double qx = x1 - line.getX1();
		double qy = y1 - line.getY1();
		double t = (qx * sy - qy * sx) / denom;
		double u = (qx * ry - qy * rx) / denom;
		double eps = 1e-9;
		if ((t < -eps) || (t > 1 + eps) || (u < -eps) || (u > 1 + eps))
			return null;
		return new Point2D.Double(line.getX1() + t * rx, line.getY1() + t * ry);
	}
}
