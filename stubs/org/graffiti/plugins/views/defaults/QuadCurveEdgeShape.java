// Stand-in for the host graph editor (not served by any registry): an edge drawn as quadratic curves guided by its bends.
package org.graffiti.plugins.views.defaults;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * Quadratic curves with the bends as control points: each piece ends halfway between two
 * bends, the last one at the target end. Without bends the path is a straight line.
 */
public class QuadCurveEdgeShape extends LineEdgeShape {

	@Override
	protected Path2D createPath(List<Point2D> points) {
		Path2D path = new Path2D.Double();
		int last = points.size() - 1;
		path.moveTo(points.get(0).getX(), points.get(0).getY());
		if (last == 1) {
			path.lineTo(points.get(1).getX(), points.get(1).getY());
			return path;
		}
		for (int i = 1; i < last; i++) {
			Point2D control = points.get(i);
			Point2D next = points.get(i + 1);
			double x = (i + 1 == last) ? next.getX() : (control.getX() + next.getX()) / 2d;
			double y = (i + 1 == last) ? next.getY() : (control.getY() + next.getY()) / 2d;
			path.quadTo(control.getX(), control.getY(), x, y);
		}
		return path;
	}
}
