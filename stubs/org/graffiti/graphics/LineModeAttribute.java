// Stand-in for the host graph editor (not served by any registry): the dash pattern of a line.
package org.graffiti.graphics;

import org.graffiti.attributes.AbstractAttribute;

/**
 * Dash lengths as for java.awt.BasicStroke; null is a solid line (the default). Arrays are copied
 * in and out.
 */
public class LineModeAttribute extends AbstractAttribute {

	private float[] dashArray;

	public LineModeAttribute(String id) {
		super(id);
	}

	public LineModeAttribute(String id, float[] dashArray) {
		super(id);
		this.dashArray = dashArray == null ? null : dashArray.clone();
	}

	public float[] getDashArray() {
		return dashArray == null ? null : dashArray.clone();
	}

	public void setDashArray(float[] dashArray) {
		float[] copy = dashArray == null ? null : dashArray.clone();
		changeValue(() -> this.dashArray = copy);
	}

	public Object getValue() {
		return getDashArray();
	}

	public void setValue(Object value) {
		setDashArray((float[]) value);
	}

	public void setDefaultValue() {
		setDashArray(null);
	}

	@Override
	public LineModeAttribute copy() {
		LineModeAttribute c = (LineModeAttribute) super.copy();
		c.dashArray = getDashArray();
		return c;
	}
}
