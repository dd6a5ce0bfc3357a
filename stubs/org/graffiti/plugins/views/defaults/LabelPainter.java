// Stand-in for the host graph editor (not served by any registry): measures and paints node and edge labels.
package org.graffiti.plugins.views.defaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.graphics.EdgeLabelAttribute;
import org.graffiti.graphics.NodeLabelAttribute;

/**
 * Lays out and paints labels. The text is drawn by a JLabel, so a text starting with
 * "&lt;html&gt;" is rendered as HTML; the frame (LabelFrameSetting) is filled white and outlined.
 * Painting uses one renderer and happens on the event thread only.
 */
final class LabelPainter {

	/**
	 * One label: its text, font, place name (AlignmentSetting), frame name (LabelFrameSetting),
	 * the attribute id and its box, in graph coordinates once placed.
	 */
	static final class Placed {
		final String id;
		final String text;
		final Font font;
		final String anchor;
		final String frame;
		final Dimension textSize;
		Rectangle2D box;

		Placed(String id, String text, Font font, String anchor, String frame, Dimension textSize, double w, double h) {
			this.id = id;
			this.text = text;
			this.font = font;
			this.anchor = anchor;
			this.frame = frame;
			this.textSize = textSize;
			this.box = new Rectangle2D.Double(0, 0, w, h);
		}

		void centreAt(double x, double y) {
			box = new Rectangle2D.Double(x - box.getWidth() / 2d, y - box.getHeight() / 2d, box.getWidth(), box.getHeight());
		}

		boolean framed() {
			return !frame.equals("NO_FRAME");
		}
	}

	private static final Map<String, Dimension> SIZES = new LinkedHashMap<String, Dimension>(64, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Dimension> eldest) {
			return size() > 1000;
		}
	};

	private final JLabel renderer = new JLabel();
	private final CellRendererPane pane = new CellRendererPane();

	LabelPainter() {
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		renderer.setForeground(Color.BLACK);
	}

	/**
	 * Returns the label attributes (node or edge labels) under the element's root, in order.
	 */
	static List<CollectionAttribute> labelAttributes(Attributable ge) {
		List<CollectionAttribute> labels = new ArrayList<CollectionAttribute>();
		for (Attribute a : ge.getAttributes().getCollection().values())
			if ((a instanceof NodeLabelAttribute) || (a instanceof EdgeLabelAttribute))
				labels.add((CollectionAttribute) a);
		return labels;
	}

	/**
	 * Measures the label; null when its text is empty. The box is not placed yet.
	 */
	Placed measure(CollectionAttribute label) {
		String text = childString(label, "text", "");
		if (text.trim().length() == 0)
			return null;
		Object size = childValue(label, "fontSize");
		Font font = new Font(childString(label, "fontName", "SansSerif"), Font.PLAIN,
				(size instanceof Number) ? Math.max(1, ((Number) size).intValue()) : 12);
		Object anchor = childValue(label, "anchor");
		Object frame = childValue(label, "frame");
		String frameName = (frame == null) ? "NO_FRAME" : name(frame);

		Dimension d = textSize(text, font);
		double w = d.width;
		double h = d.height;
		if (frameName.contains("CIRCLE")) {
			w = Math.max(w, h) + 4;
			h = w;
		} else if (frameName.contains("ELLIPSE")) {
			w = w * 1.2 + 8;
			h = h + 4;
		} else if (!frameName.equals("NO_FRAME")) {
			w = w + 6;
			h = h + 2;
		}
		return new Placed(label.getId(), text, font, (anchor == null) ? "CENTERED" : name(anchor), frameName, d, w, h);
	}

	/**
	 * Returns the size of the rendered text; a fresh label measures, so measuring shares no
	 * state with painting. Sizes are cached, as HTML texts are slow to lay out.
	 */
	private static Dimension textSize(String text, Font font) {
		String key = font.getName() + "\t" + font.getSize() + "\t" + text;
		synchronized (SIZES) {
			Dimension d = SIZES.get(key);
			if (d != null)
				return new Dimension(d);
		}
		JLabel measurer = new JLabel(text);
		measurer.setFont(font);
		Dimension d = measurer.getPreferredSize();
		synchronized (SIZES) {
			SIZES.put(key, new Dimension(d));
		}
		return d;
	}

	/**
	 * Places a node label by its anchor name relative to the node's box: CENTERED, INSIDE<side>,
	 * BORDER_<side>_<LEFT|TOP|CENTER|RIGHT|BOTTOM> (centred on that side, at a quarter, half or
	 * three quarters of it), or ABOVE, BELOW, LEFT, RIGHT outside the box.
	 */
	static void placeAtNode(Placed p, Rectangle2D b) {
		double lw = p.box.getWidth();
		double lh = p.box.getHeight();
		String a = p.anchor;
		double x = b.getCenterX();
		double y = b.getCenterY();
		if (a.startsWith("BORDER_")) {
			String[] parts = a.substring(7).split("_");
			String along = (parts.length > 1) ? parts[1] : "CENTER";
			double f = (along.equals("LEFT") || along.equals("TOP")) ? 0.25 : (along.equals("RIGHT") || along.equals("BOTTOM")) ? 0.75 : 0.5;
			if (parts[0].equals("TOP") || parts[0].equals("BOTTOM")) {
				x = b.getX() + f * b.getWidth();
				y = parts[0].equals("TOP") ? b.getMinY() : b.getMaxY();
			} else {
				x = parts[0].equals("LEFT") ? b.getMinX() : b.getMaxX();
				y = b.getY() + f * b.getHeight();
			}
		} else if (a.startsWith("INSIDE")) {
			String side = a.substring(6);
			if (side.contains("TOP"))
				y = b.getMinY() + lh / 2d + 2;
			else if (side.contains("BOTTOM"))
				y = b.getMaxY() - lh / 2d - 2;
			else if (side.contains("LEFT"))
				x = b.getMinX() + lw / 2d + 2;
			else if (side.contains("RIGHT"))
				x = b.getMaxX() - lw / 2d - 2;
		} else if (a.equals("ABOVE")) {
			y = b.getMinY() - lh / 2d - 2;
		} else if (a.equals("BELOW")) {
			y = b.getMaxY() + lh / 2d + 2;
		} else if (a.equals("LEFT")) {
			x = b.getMinX() - lw / 2d - 2;
		} else if (a.equals("RIGHT")) {
			x = b.getMaxX() + lw / 2d + 2;
		}
		p.centreAt(x, y);
	}

	/**
	 * Paints a placed label on a graphics in graph coordinates; owner is the component painted.
	 */
	void paint(Graphics2D g, Placed p, Color frameColor, Container owner) {
		Shape frame = frameShape(p.frame, p.box);
		if (frame != null) {
			g.setColor(Color.WHITE);
			g.fill(frame);
			g.setColor(frameColor);
			g.setStroke(new BasicStroke(1f));
			g.draw(frame);
		}
		renderer.setFont(p.font);
		renderer.setText(p.text);
		int x = (int) Math.round(p.box.getCenterX() - p.textSize.width / 2d);
		int y = (int) Math.round(p.box.getCenterY() - p.textSize.height / 2d);
		pane.paintComponent(g, renderer, owner, x, y, p.textSize.width, p.textSize.height, true);
	}

	private static Shape frameShape(String name, Rectangle2D b) {
		double x = b.getX(), y = b.getY(), w = b.getWidth(), h = b.getHeight();
		if (name.equals("NO_FRAME"))
			return null;
		if (name.contains("CIRCLE") || name.contains("ELLIPSE"))
			return new Ellipse2D.Double(x, y, w, h);
		if (name.contains("CORNER_CUT")) {
			double c = Math.min(w, h) / 4d;
			Path2D path = new Path2D.Double();
			path.moveTo(x + c, y);
			path.lineTo(x + w - c, y);
			path.lineTo(x + w, y + c);
			path.lineTo(x + w, y + h - c);
			path.lineTo(x + w - c, y + h);
			path.lineTo(x + c, y + h);
			path.lineTo(x, y + h - c);
			path.lineTo(x, y + c);
			path.closePath();
			return path;
		}
		if (name.contains("BOTTOM_ROUND")) {
			double r = Math.min(w, h) / 2d;
			Path2D path = new Path2D.Double();
			path.moveTo(x, y);
			path.lineTo(x + w, y);
			path.lineTo(x + w, y + h - r);
			path.quadTo(x + w, y + h, x + w - r, y + h);
			path.lineTo(x + r, y + h);
			path.quadTo(x, y + h, x, y + h - r);
			path.closePath();
			return path;
		}
		if (name.contains("ROUND"))
			return new RoundRectangle2D.Double(x, y, w, h, Math.min(w, h), Math.min(w, h));
		return new Rectangle2D.Double(x, y, w, h);
	}

	private static String name(Object setting) {
		return (setting instanceof Enum) ? ((Enum<?>) setting).name() : setting.toString();
	}

	private static Object childValue(CollectionAttribute label, String id) {
		Attribute a = label.getAttribute(id);
		return (a == null) ? null : a.getValue();
	}

	private static String childString(CollectionAttribute label, String id, String dflt) {
		Object v = childValue(label, id);
		return (v instanceof String) ? (String) v : dflt;
	}
}
