// Stand-in for the host graph editor (not served by any registry): the path of an edge from its source to its target.
package org.graffiti.plugins.views.defaults;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.graphics.CoordinateAttribute;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.plugin.view.NodeShape;
import org.graffiti.plugin.view.ShapeNotFoundException;

/**
 * The path of an edge: from the source end through the bends (graphics.bends, in order) to the
 * target end. An end is the docking point when graphics.docking.source/target holds "x;y",
 * otherwise the point where the line from the node's centre towards the nearest bend (or the
 * other node's centre) meets the node's outline. Subclasses say how the points are joined.
 */
public abstract class LineEdgeShape extends AbstractGraphElementShape {

	public void buildShape(EdgeGraphicAttribute graphics, NodeShape source, NodeShape target) throws ShapeNotFoundException {
		if ((graphics == null) || (source == null) || (target == null))
			throw new ShapeNotFoundException("edge graphics or end shapes missing");
		List<Point2D> bends = usesBends() ? readBends(graphics) : new ArrayList<Point2D>();
		Rectangle2D sourceBounds = source.getRealBounds2D();
		Rectangle2D targetBounds = target.getRealBounds2D();
		Point2D sourceCentre = new Point2D.Double(sourceBounds.getCenterX(), sourceBounds.getCenterY());
		Point2D targetCentre = new Point2D.Double(targetBounds.getCenterX(), targetBounds.getCenterY());

		List<Point2D> points = new ArrayList<Point2D>();
		points.add(endPoint(graphics, "source", source, bends.isEmpty() ? targetCentre : bends.get(0)));
		points.addAll(bends);
		points.add(endPoint(graphics, "target", target, bends.isEmpty() ? sourceCentre : bends.get(bends.size() - 1)));
		setGraphShape(createPath(points));
	}

	/**
	 * Whether the path runs through the bends.
	 */
	protected boolean usesBends() {
		return true;
	}

	/**
	 * Joins the points (source end, bends, target end; at least two) into the path.
	 */
	protected abstract Path2D createPath(List<Point2D> points);

	/**
	 * Returns the bends in the order they are stored.
	 */
	private static List<Point2D> readBends(EdgeGraphicAttribute graphics) {
		List<Point2D> bends = new ArrayList<Point2D>();
		Attribute bendsAttr = graphics.getAttribute("bends");
		if (bendsAttr instanceof CollectionAttribute) {
			for (Attribute a : ((CollectionAttribute) bendsAttr).getCollection().values()) {
				if (a instanceof CoordinateAttribute)
					bends.add(new Point2D.Double(((CoordinateAttribute) a).getX(), ((CoordinateAttribute) a).getY()));
			}
		}
		return bends;
	}

	/**
	 * Returns one end of the path: the docking point if one is set, else where the line from
	 * the centre towards `towards` leaves the node (the centre when it does not).
	 */
	private static Point2D endPoint(EdgeGraphicAttribute graphics, String end, NodeShape shape, Point2D towards) {
		Rectangle2D b = shape.getRealBounds2D();
		Point2D centre = new Point2D.Double(b.getCenterX(), b.getCenterY());
		Point2D docked = docking(graphics, end, centre, b.getWidth(), b.getHeight());
		if (docked != null)
			return docked;
		Point2D border = shape.getIntersection(new Line2D.Double(centre, towards));
		return (border != null) ? border : centre;
	}

	/**
	 * Decodes graphics.docking.<end> ("x;y"): a value under 1.001 in magnitude is a fraction of
	 * half the size from the centre, a larger one an offset beyond the border.
	 */
	private static Point2D docking(EdgeGraphicAttribute graphics, String end, Point2D centre, double w, double h) {
		Attribute dockingAttr = graphics.getAttribute("docking");
		if (!(dockingAttr instanceof CollectionAttribute))
			return null;
		Attribute endAttr = ((CollectionAttribute) dockingAttr).getAttribute(end);
		if ((endAttr == null) || !(endAttr.getValue() instanceof String))
			return null;
		String value = ((String) endAttr.getValue()).trim();
		int sep = value.indexOf(';');
		if (sep < 0)
			return null;
		try {
			double dx = Double.parseDouble(value.substring(0, sep));
			double dy = Double.parseDouble(value.substring(sep + 1));
			return new Point2D.Double(centre.getX() + decode(dx, w), centre.getY() + decode(dy, h));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double decode(double v, double size) {
		if (Math.abs(v) < 1.001)
			return size * 0.5 * v;
		return Math.signum(v) * size * 0.5 + v;
	}
}
