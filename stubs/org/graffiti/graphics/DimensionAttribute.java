// Stand-in for the host graph editor (not served by any registry): the width and height of a node.
package org.graffiti.graphics;

import java.awt.geom.Point2D;

import org.graffiti.attributes.AbstractAttribute;

/**
 * Width and height. The constructor takes the height first. The value is a Point2D copy with
 * x = width and y = height; the default is 0 by 0.
 */
public class DimensionAttribute extends AbstractAttribute {

	private double width;
	private double height;

	public DimensionAttribute(String id) {
		super(id);
	}

	public DimensionAttribute(String id, double height, double width) {
		super(id);
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setDimension(double width, double height) {
		changeValue(() -> {
			this.width = width;
			this.height = height;
		});
	}

	public Object getValue() {
		return new Point2D.Double(width, height);
	}

	public void setValue(Object value) {
		Point2D p = (Point2D) value;
		setDimension(p.getX(), p.getY());
	}

	public void setDefaultValue() {
		setDimension(0, 0);
	}
}
