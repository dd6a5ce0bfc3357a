// Stand-in for the host graph editor (not served by any registry): keeps an element's outline relative to its bounds.
package org.graffiti.plugins.views.defaults;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.graffiti.plugin.view.GraphElementShape;

/**
 * Holds an outline built in graph coordinates. getRealBounds2D() gives its bounds in graph
 * coordinates; every java.awt.Shape method works on the outline moved so that the top-left
 * corner of those bounds is the origin.
 */
public abstract class AbstractGraphElementShape implements GraphElementShape {

	private Shape shape = new Rectangle2D.Double();
	private Rectangle2D realBounds = new Rectangle2D.Double();

	/**
	 * Stores an outline given in graph coordinates.
	 */
	protected void setGraphShape(Shape graphShape) {
		realBounds = graphShape.getBounds2D();
		shape = AffineTransform.getTranslateInstance(-realBounds.getX(), -realBounds.getY()).createTransformedShape(graphShape);
	}

	/**
	 * Returns the outline in graph coordinates.
	 */
	public Shape getGraphShape() {
		return AffineTransform.getTranslateInstance(realBounds.getX(), realBounds.getY()).createTransformedShape(shape);
	}

	@Override
	public Rectangle2D getRealBounds2D() {
		return (Rectangle2D) realBounds.clone();
	}

	@Override
	public Rectangle getBounds() {
		return shape.getBounds();
	}

	@Override
	public Rectangle2D getBounds2D() {
		return shape.getBounds2D();
	}

	@Override
	public boolean contains(double x, double y) {
		return shape.contains(x, y);
	}

	@Override
	public boolean contains(Point2D p) {
		return shape.contains(p);
	}

	@Override
	public boolean intersects(double x, double y, double w, double h) {
		return shape.intersects(x, y, w, h);
	}

	@Override
	public boolean intersects(Rectangle2D r) {
		return shape.intersects(r);
	}

	@Override
	public boolean contains(double x, double y, double w, double h) {
		return shape.contains(x, y, w, h);
	}

	@Override
	public boolean contains(Rectangle2D r) {
		return shape.contains(r);
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at) {
		return shape.getPathIterator(at);
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return shape.getPathIterator(at, flatness);
	}
}
