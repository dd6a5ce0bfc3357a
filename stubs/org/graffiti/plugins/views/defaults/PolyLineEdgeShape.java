// Stand-in for the host graph editor (not served by any registry): an edge drawn as straight segments through its bends.
package org.graffiti.plugins.views.defaults;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * Straight segments from the source end through every bend to the target end.
 */
public class PolyLineEdgeShape extends LineEdgeShape {

	@Override
	protected Path2D createPath(List<Point2D> points) {
		Path2D path = new Path2D.Double();
		path.moveTo(points.get(0).getX(), points.get(0).getY());
		for (int i = 1; i < points.size(); i++)
			path.lineTo(points.get(i).getX(), points.get(i).getY());
		return path;
	}
}
