// Stand-in for the host graph editor (not served by any registry): an edge drawn as a smooth curve through its bends.
package org.graffiti.plugins.views.defaults;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * A smooth curve (Catmull-Rom, as cubic pieces) passing through the source end, every bend and
 * the target end. Without bends the path is a straight line.
 */
public class SmoothLineEdgeShape extends LineEdgeShape {

	@Override
	protected Path2D createPath(List<Point2D> points) {
		Path2D path = new Path2D.Double();
		int last = points.size() - 1;
		path.moveTo(points.get(0).getX(), points.get(0).getY());
		for (int i = 0; i < last; i++) {
			Point2D before = points.get(Math.max(i - 1, 0));
			Point2D from = points.get(i);
			Point2D to = points.get(i + 1);
			Point2D after = points.get(Math.min(i + 2, last));
			path.curveTo(from.getX() + (to.getX() - before.getX()) / 6d, from.getY() + (to.getY() - before.getY()) / 6d,
					to.getX() - (after.getX() - from.getX()) / 6d, to.getY() - (after.getY() - from.getY()) / 6d,
					to.getX(), to.getY());
		}
		return path;
	}
}
