// Stand-in for the host graph editor (not served by any registry): draws edges with their arrows and labels.
package org.graffiti.plugins.views.defaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.graph.Edge;

/**
 * Draws an edge along its shape (graph coordinates) with its outline colour, thickness and
 * dash, its arrowhead at the target end and arrowtail at the source end (arrow kind by name:
 * inhibitor bar, open circle, open diamond, open triangle for thin and trigger (with a bar),
 * else a filled triangle), and its labels:
 * "labelconsumption" near the source end, "labelproduction" near the target end, any other
 * label at the middle.
 */
final class EdgePainter {

	private static final Color SELECTION_COLOR = new Color(0, 90, 255, 110);

	private EdgePainter() {
	}

	static void paint(Graphics2D g, Edge edge, LineEdgeShape shape, boolean selected, LabelPainter labels, Container owner) {
		Shape path = shape.getGraphShape();
		float width = (float) Math.max(0d, Attr.number(edge, "graphics.framethickness", 1d));
		if (selected) {
			g.setColor(SELECTION_COLOR);
			g.setStroke(new BasicStroke(width + 6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(path);
		}
		Color outline = Attr.color(edge, "graphics.outline", Color.BLACK);
		g.setColor(outline);
		g.setStroke(Attr.stroke(edge, 0f));
		g.draw(path);

		List<Point2D> points = points(path);
		if (points.size() >= 2) {
			double size = Attr.number(edge, "graphics.arrowsize", 10d);
			g.setStroke(new BasicStroke(Math.max(width, 1f)));
			drawArrow(g, Attr.string(edge, "graphics.arrowhead", ""), points.get(points.size() - 1), points.get(points.size() - 2), size, outline);
			drawArrow(g, Attr.string(edge, "graphics.arrowtail", ""), points.get(0), points.get(1), size, outline);
		}

		for (CollectionAttribute label : LabelPainter.labelAttributes(edge)) {
			LabelPainter.Placed p = labels.measure(label);
			if ((p == null) || points.isEmpty())
				continue;
			double length = length(points);
			double at = p.id.equals("labelconsumption") ? Math.min(20d, length / 2d)
					: p.id.equals("labelproduction") ? Math.max(length - 20d, length / 2d) : length / 2d;
			Point2D centre = pointAt(points, at);
			double lift = p.framed() ? 0d : p.box.getHeight() / 2d + 3d;
			p.centreAt(centre.getX(), centre.getY() - lift);
			labels.paint(g, p, outline, owner);
		}
	}

	/**
	 * Whether a point (graph coordinates) lies within a few pixels of the edge's path.
	 */
	static boolean hits(Edge edge, LineEdgeShape shape, Point2D p) {
		float width = (float) Math.max(0d, Attr.number(edge, "graphics.framethickness", 1d));
		Stroke hit = new BasicStroke(Math.max(6f, width + 4f));
		return hit.createStrokedShape(shape.getGraphShape()).contains(p);
	}

	/**
	 * Draws the arrow kind named by `kind` with its tip at `tip`, pointing away from `from`.
	 */
	private static void drawArrow(Graphics2D g, String kind, Point2D tip, Point2D from, double size, Color color) {
		if ((kind == null) || (kind.length() == 0))
			return;
		double len = tip.distance(from);
		if (len == 0)
			return;
		double dx = (tip.getX() - from.getX()) / len;
		double dy = (tip.getY() - from.getY()) / len;
		double nx = -dy;
		double ny = dx;
		double tx = tip.getX();
		double ty = tip.getY();
		String k = kind.toLowerCase();
		if (k.contains("inhibitor")) {
			g.setColor(color);
			g.draw(new Line2D.Double(tx + nx * size / 2d, ty + ny * size / 2d, tx - nx * size / 2d, ty - ny * size / 2d));
		} else if (k.contains("circle")) {
			double r = size * 0.4;
			fillAndDraw(g, new Ellipse2D.Double(tx - dx * r - r, ty - dy * r - r, 2 * r, 2 * r), Color.WHITE, color);
		} else if (k.contains("diamond")) {
			Path2D d = new Path2D.Double();
			d.moveTo(tx, ty);
			d.lineTo(tx - dx * size / 2d + nx * size / 3d, ty - dy * size / 2d + ny * size / 3d);
			d.lineTo(tx - dx * size, ty - dy * size);
			d.lineTo(tx - dx * size / 2d - nx * size / 3d, ty - dy * size / 2d - ny * size / 3d);
			d.closePath();
			fillAndDraw(g, d, Color.WHITE, color);
		} else {
			Path2D t = new Path2D.Double();
			t.moveTo(tx, ty);
			t.lineTo(tx - dx * size + nx * size / 2d, ty - dy * size + ny * size / 2d);
			t.lineTo(tx - dx * size - nx * size / 2d, ty - dy * size - ny * size / 2d);
			t.closePath();
			boolean open = k.contains("thin") || k.contains("trigger");
			fillAndDraw(g, t, open ? Color.WHITE : color, color);
			if (k.contains("trigger")) {
				double bx = tx - dx * (size + 3d);
				double by = ty - dy * (size + 3d);
				g.draw(new Line2D.Double(bx + nx * size / 2d, by + ny * size / 2d, bx - nx * size / 2d, by - ny * size / 2d));
			}
		}
	}

	private static void fillAndDraw(Graphics2D g, Shape s, Color fill, Color outline) {
		g.setColor(fill);
		g.fill(s);
		g.setColor(outline);
		g.draw(s);
	}

	/**
	 * Returns the flattened path as points, without repeated points.
	 */
	private static List<Point2D> points(Shape path) {
		List<Point2D> points = new ArrayList<Point2D>();
		double[] c = new double[6];
		for (PathIterator it = path.getPathIterator(null, 1d); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if ((type == PathIterator.SEG_MOVETO) || (type == PathIterator.SEG_LINETO)) {
				Point2D p = new Point2D.Double(c[0], c[1]);
				if (points.isEmpty() || (points.get(points.size() - 1).distance(p) > 1e-6))
					points.add(p);
			}
		}
		return points;
	}

	private static double length(List<Point2D> points) {
		double length = 0;
		for (int i = 1; i < points.size(); i++)
			length += points.get(i - 1).distance(points.get(i));
		return length;
	}

	/**
	 * Returns the point at the given distance along the polyline.
	 */
	private static Point2D pointAt(List<Point2D> points, double distance) {
		double left = distance;
		for (int i = 1; i < points.size(); i++) {
			double seg = points.get(i - 1).distance(points.get(i));
			if ((left <= seg) && (seg > 0)) {
				double f = left / seg;
				return new Point2D.Double(points.get(i - 1).getX() + f * (points.get(i).getX() - points.get(i - 1).getX()),
						points.get(i - 1).getY() + f * (points.get(i).getY() - points.get(i - 1).getY()));
			}
			left -= seg;
		}
		return points.get(points.size() - 1);
	}
}
