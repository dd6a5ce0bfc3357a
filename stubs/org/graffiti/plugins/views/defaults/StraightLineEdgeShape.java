// Stand-in for the host graph editor (not served by any registry): an edge drawn as one straight line.
package org.graffiti.plugins.views.defaults;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * A straight line from the source end to the target end; bends are ignored.
 */
public class StraightLineEdgeShape extends LineEdgeShape {

	@Override
	protected boolean usesBends() {
		return false;
	}

	@Override
	protected Path2D createPath(List<Point2D> points) {
		Path2D path = new Path2D.Double();
		path.moveTo(points.get(0).getX(), points.get(0).getY());
		path.lineTo(points.get(points.size() - 1).getX(), points.get(points.size() - 1).getY());
		return path;
	}
}
