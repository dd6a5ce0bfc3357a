// Stand-in for the host graph editor (not served by any registry): a point, e.g. a node centre or an edge bend.
package org.graffiti.graphics;

import java.awt.geom.Point2D;

import org.graffiti.attributes.AbstractAttribute;

/**
 * A point in graph coordinates. Its value is a Point2D copy; the default is (0, 0).
 */
public class CoordinateAttribute extends AbstractAttribute {

	private double x;
	private double y;

	public CoordinateAttribute(String id) {
		super(id);
	}

	public CoordinateAttribute(String id, double x, double y) {
		super(id);
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setCoordinate(double x, double y) {
		changeValue(() -> {
			this.x = x;
			this.y = y;
		});
	}

	public Object getValue() {
		return new Point2D.Double(x, y);
	}

	public void setValue(Object value) {
		Point2D p = (Point2D) value;
		setCoordinate(p.getX(), p.getY());
	}

	public void setDefaultValue() {
		setCoordinate(0, 0);
	}
}
