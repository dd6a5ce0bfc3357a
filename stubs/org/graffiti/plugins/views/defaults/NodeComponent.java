// Stand-in for the host graph editor (not served by any registry): the component that draws one node.
package org.graffiti.plugins.views.defaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.graphics.NodeGraphicAttribute;
import org.graffiti.plugin.view.GraphElementComponent;
import org.graffiti.plugin.view.NodeShape;
import org.graffiti.plugin.view.ShapeNotFoundException;

/**
 * Draws a node: its frame (ellipse for ellipse-like shape names, else a rectangle rounded by
 * graphics.rounding) filled and outlined with its colours, thickness and dash, a clone marker
 * (graphics.gradient in [-1,0): a dark band of that share of the height at the bottom), every
 * label at its place with its frame, and a highlight while selected. The component covers the
 * node's box plus its labels; it paints in graph coordinates.
 */
public class NodeComponent extends GraphElementComponent {
	private static final long serialVersionUID = 1L;

	static final Color SELECTION_COLOR = new Color(0, 90, 255);

	private final GraffitiView view;
	private final Node node;

	public NodeComponent(GraffitiView view, Node node) {
		this.view = view;
		this.node = node;
	}

	@Override
	public GraphElement getGraphElement() {
		return node;
	}

	/**
	 * Whether a shape class name stands for a round outline.
	 */
	static boolean isEllipseLike(String shapeName) {
		String s = shapeName.toLowerCase();
		return s.contains("ellipse") || s.contains("circle") || s.contains("sourcesink");
	}

	/**
	 * Builds the node's outline for hit tests and edge ends: an ellipse for ellipse-like shape
	 * names, else a box.
	 */
	static NodeShape buildNodeShape(Node node) throws ShapeNotFoundException {
		Attribute graphics = node.getAttribute("graphics");
		if (!(graphics instanceof NodeGraphicAttribute))
			throw new ShapeNotFoundException("node has no graphics attribute");
		NodeShape shape = isEllipseLike(Attr.string(node, "graphics.shape", "")) ? new EllipseNodeShape() : new RectangleNodeShape();
		shape.buildShape((NodeGraphicAttribute) graphics);
		return shape;
	}

	/**
	 * Returns the node's box in graph coordinates (empty when it has no graphics).
	 */
	Rectangle2D getBox() {
		Attribute graphics = node.getAttribute("graphics");
		if (graphics instanceof NodeGraphicAttribute) {
			NodeGraphicAttribute nga = (NodeGraphicAttribute) graphics;
			if ((nga.getCoordinate() != null) && (nga.getDimension() != null)) {
				double w = nga.getDimension().getWidth();
				double h = nga.getDimension().getHeight();
				return new Rectangle2D.Double(nga.getCoordinate().getX() - w / 2d, nga.getCoordinate().getY() - h / 2d, w, h);
			}
		}
		return new Rectangle2D.Double();
	}

	/**
	 * Fits the bounds to the box, its frame, the labels and the selection highlight.
	 */
	void updateBounds() {
		Rectangle2D box = getBox();
		double m = Math.max(0d, Attr.number(node, "graphics.framethickness", 1d)) / 2d + 5d;
		Rectangle2D all = new Rectangle2D.Double(box.getX() - m, box.getY() - m, box.getWidth() + 2 * m, box.getHeight() + 2 * m);
		for (LabelPainter.Placed p : labels(box))
			all.add(new Rectangle2D.Double(p.box.getX() - 2, p.box.getY() - 2, p.box.getWidth() + 4, p.box.getHeight() + 4));
		setBounds(all.getBounds());
	}

	private List<LabelPainter.Placed> labels(Rectangle2D box) {
		List<LabelPainter.Placed> placed = new ArrayList<LabelPainter.Placed>();
		for (CollectionAttribute label : LabelPainter.labelAttributes(node)) {
			LabelPainter.Placed p = view.getLabelPainter().measure(label);
			if (p != null) {
				LabelPainter.placeAtNode(p, box);
				placed.add(p);
			}
		}
		return placed;
	}

	private Shape frame(Rectangle2D box) {
		String shapeName = Attr.string(node, "graphics.shape", "");
		if (isEllipseLike(shapeName))
			return new Ellipse2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
		double arc = shapeName.toLowerCase().contains("stadium") ? Math.min(box.getWidth(), box.getHeight())
				: Math.min(Attr.number(node, "graphics.rounding", 0d), Math.min(box.getWidth(), box.getHeight()));
		if (arc <= 0)
			return box;
		return new RoundRectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight(), arc, arc);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(-getX(), -getY());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle2D box = getBox();
		Shape frame = frame(box);

		g2.setColor(Attr.color(node, "graphics.fill", Color.WHITE));
		g2.fill(frame);
		double gradient = Attr.number(node, "graphics.gradient", 0d);
		if ((gradient < 0) && (gradient >= -1)) {
			Shape clip = g2.getClip();
			g2.clip(frame);
			double band = box.getHeight() * -gradient;
			g2.setColor(Color.DARK_GRAY);
			g2.fill(new Rectangle2D.Double(box.getX(), box.getMaxY() - band, box.getWidth(), band));
			g2.setClip(clip);
		}
		Color outline = Attr.color(node, "graphics.outline", Color.BLACK);
		if (Attr.number(node, "graphics.framethickness", 1d) > 0) {
			g2.setColor(outline);
			g2.setStroke(Attr.stroke(node, 0f));
			g2.draw(frame);
		}
		for (LabelPainter.Placed p : labels(box))
			view.getLabelPainter().paint(g2, p, outline, this);
		if (view.isSelected(node)) {
			g2.setColor(SELECTION_COLOR);
			g2.setStroke(new BasicStroke(2f));
			g2.draw(new Rectangle2D.Double(box.getX() - 3, box.getY() - 3, box.getWidth() + 6, box.getHeight() + 6));
		}
		g2.dispose();
	}
}
