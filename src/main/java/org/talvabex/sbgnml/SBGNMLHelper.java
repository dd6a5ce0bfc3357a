package org.talvabex.sbgnml;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;

/**
 * Helpers for turning SBGN-ML glyphs and arcs into nodes and edges: labels, border positions of
 * child glyphs, bends and docking points.
 */
public class SBGNMLHelper {
	/**
	 * How far a bend found inside a node is put outside its box.
	 */
	private static final double BEND_MARGIN = 5.0;
	
	/**
	 * How far (in pixels) an arc end may lie from the line the edge is drawn along and still need
	 * no docking.
	 */
	private static final double DOCKING_TOLERANCE = 1.5;
	
	
	/**
	 * Makes an HTML label of a plain text: &, < and > are escaped and each line break becomes
	 * <br>. "P\nS218" gives "<html>P<br>S218". A null text gives "<html>".
	 */
	public static String addHTMLtags(String text) {
		if (text == null)
			text = "";
		// The ampersand is escaped first, so the &lt; and &gt; made next are not escaped again:
		// "a<b" gives "a&lt;b", not "a&amp;lt;b".
		String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// "\r\n" is replaced before the lone "\r" and "\n", so a Windows line break gives one
		// <br>, not two.
		html = html.replace("\r\n", "<br>").replace("\r", "<br>").replace("\n", "<br>");
		return "<html>" + html;
	}
	
	
	/**
	 * Names the side of the box (x, y, w, h; x,y the top-left corner) nearest to the point
	 * (centreX, centreY) and the third of that side the point lies in: "top left", "top center",
	 * "top right", "bottom left|center|right", "left top|center|bottom", "right top|center|bottom".
	 * On a tie between sides, top and bottom win over left and right. Example: box 0,0,90,30 and
	 * point (45,0) give "top center"; point (90,5) gives "right top".
	 */
	public static String getPositionString(double x, double y, double w, double h, double centreX, double centreY) {
		double top = Math.abs(centreY - y);
		double bottom = Math.abs(centreY - (y + h));
		double left = Math.abs(centreX - x);
		double right = Math.abs(centreX - (x + w));
		
		double nearest = Math.min(Math.min(top, bottom), Math.min(left, right));
		// The == tests match because nearest is one of the four distances itself. Their order
		// settles ties: top, then bottom, then left, then right.
		if (nearest == top)
			return "top " + third(centreX - x, w, "left", "right");
		if (nearest == bottom)
			return "bottom " + third(centreX - x, w, "left", "right");
		if (nearest == left)
			return "left " + third(centreY - y, h, "top", "bottom");
		return "right " + third(centreY - y, h, "top", "bottom");
	}
	
	/**
	 * "center" for the middle third of a side of the given length, low or high for the others.
	 */
	private static String third(double along, double length, String low, String high) {
		// Without this, a side of length 0 would give low or high by the sign of along alone.
		if (length <= 0)
			return "center";
		if (along < length / 3.0)
			return low;
		if (along > 2.0 * length / 3.0)
			return high;
		return "center";
	}
	
	
	/**
	 * Returns the bend, or, when it lies inside the node's box (border included), a copy moved
	 * across the nearest side to BEND_MARGIN outside the box. Example: node at (100,100) size
	 * 20x20, bend (105,92) is nearest the top side (y 90) and becomes (105,85).
	 */
	public static Vector2d checkBendPosition(Vector2d bend, Node node) {
		Vector2d pos = AttributeHelper.getPositionVec2d(node);
		Vector2d size = AttributeHelper.getSize(node);
		double left = pos.x - size.x / 2.0;
		double right = pos.x + size.x / 2.0;
		double top = pos.y - size.y / 2.0;
		double bottom = pos.y + size.y / 2.0;
		
		// The comparisons are strict, so a bend lying exactly on the border counts as inside and
		// is moved.
		if ((bend.x < left) || (bend.x > right) || (bend.y < top) || (bend.y > bottom))
			return bend;
		
		double toLeft = bend.x - left;
		double toRight = right - bend.x;
		double toTop = bend.y - top;
		double toBottom = bottom - bend.y;
		// Ties go to top, then bottom, then left, then right. A bend at the centre of a square is
		// put above it.
		double nearest = Math.min(Math.min(toLeft, toRight), Math.min(toTop, toBottom));
		
		// A new vector, so the bend passed in is left as it was.
		Vector2d moved = new Vector2d(bend.x, bend.y);
		if (nearest == toTop)
			moved.y = top - BEND_MARGIN;
		else if (nearest == toBottom)
			moved.y = bottom + BEND_MARGIN;
		else if (nearest == toLeft)
			moved.x = left - BEND_MARGIN;
		else
			moved.x = right + BEND_MARGIN;
		return moved;
	}
	
	
	/**
	 * Writes graphics.docking.<end> ("source" or "target") of the edge so that it meets the node
	 * at point. Per axis: a coordinate within the node's extent is written as 2*(p - centre)/size
	 * (in [-1, 1]), one beyond it as the distance past the nearer border (a distance under 1.001
	 * is written as the border itself, -1 or 1, so it is not read as a fraction). Example: centre
	 * (100,100), size (40,40), point (110,75) gives "0.5;-5.0".
	 * Nothing is written when the edge, drawn from the node's centre towards bend (or towards the
	 * other node's centre when bend is null), already crosses the node's outline at point: point
	 * lies on that line (within DOCKING_TOLERANCE) between the ellipse inscribed in the box and
	 * the box itself.
	 */
	public static void setDocking(Edge edge, String end, Vector2d bend, Vector2d point, Node node, Node other) {
		Vector2d pos = AttributeHelper.getPositionVec2d(node);
		Vector2d size = AttributeHelper.getSize(node);
		
		Vector2d towards = bend;
		// With neither a bend nor another node, towards stays null and the docking is always
		// written.
		if ((towards == null) && (other != null))
			towards = AttributeHelper.getPositionVec2d(other);
		
		if ((towards != null) && meetsOutlineAt(pos, size, towards, point))
			return;
		
		String docking = String.valueOf(dockingValue(point.x, pos.x, size.x)) + ";" + String.valueOf(dockingValue(point.y, pos.y, size.y));
		AttributeHelper.setAttribute(edge, "graphics.docking", end, docking);
	}
	
	/**
	 * Whether the ray from the centre towards the given point passes through point where a convex
	 * outline fitting the box (from its inscribed ellipse out to the box) would cut it.
	 */
	private static boolean meetsOutlineAt(Vector2d centre, Vector2d size, Vector2d towards, Vector2d point) {
		double dx = towards.x - centre.x;
		double dy = towards.y - centre.y;
		double length = Math.sqrt(dx * dx + dy * dy);
		double halfW = size.x / 2.0;
		double halfH = size.y / 2.0;
		// A direction of zero length, or a box without area, has no outline to meet, so the
		// docking is written.
		if ((length < 1e-9) || (halfW <= 0) || (halfH <= 0))
			return false;
		double ux = dx / length;
		double uy = dy / length;
		
		// distance of the point along the ray and away from it
		double qx = point.x - centre.x;
		double qy = point.y - centre.y;
		// along is the distance from the centre measured on the ray; off is the distance of the
		// point from the ray's line.
		double along = qx * ux + qy * uy;
		double off = Math.abs(qx * uy - qy * ux);
		if (off > DOCKING_TOLERANCE)
			return false;
		
		// The ray leaves the box at whichever of the vertical or horizontal sides it reaches
		// first. An axis the ray does not move along never limits it. Example: halfW 20, halfH 10,
		// direction (1,0) gives 20.
		double toBox = Math.min((ux == 0) ? Double.MAX_VALUE : halfW / Math.abs(ux), (uy == 0) ? Double.MAX_VALUE : halfH / Math.abs(uy));
		// Distance to the inscribed ellipse along the unit direction. Example: halfW = halfH = 20
		// and direction (0.6,0.8) give 1/sqrt(0.0009+0.0016) = 20.
		double toEllipse = 1.0 / Math.sqrt((ux / halfW) * (ux / halfW) + (uy / halfH) * (uy / halfH));
		return (along >= toEllipse - DOCKING_TOLERANCE) && (along <= toBox + DOCKING_TOLERANCE);
	}
	
	/**
	 * One coordinate of a docking, see setDocking.
	 */
	private static double dockingValue(double p, double centre, double size) {
		double half = size / 2.0;
		// A node without size has no fraction to give, so the raw offset from the centre is
		// returned.
		if (half <= 0)
			return p - centre;
		if ((p >= centre - half) && (p <= centre + half))
			return (p - centre) / half;
		
		// Negative left of or above the node, positive beyond the other side. Example: centre 100,
		// size 40, p 75 gives 75 - 80 = -5.
		double past = (p < centre) ? p - (centre - half) : p - (centre + half);
		// For example, p 120.5 with centre 100 and size 40 is 0.5 past the border. Written as 0.5
		// it would read as a point inside the node, so 1.0 is written instead.
		if (Math.abs(past) < 1.001)
			return Math.signum(past);
		return past;
	}
}
