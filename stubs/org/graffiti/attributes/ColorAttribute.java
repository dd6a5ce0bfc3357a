// Stand-in for the host graph editor (not served by any registry): an attribute holding a colour.
package org.graffiti.attributes;

import java.awt.Color;

/**
 * Holds a java.awt.Color; the default is black.
 */
public class ColorAttribute extends AbstractAttribute {

	private Color value;

	public ColorAttribute(String id) {
		super(id);
		setDefaultValue();
	}

	public ColorAttribute(String id, Color value) {
		super(id);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		Color c = (Color) value;
		changeValue(() -> this.value = c);
	}

	public void setDefaultValue() {
		setValue(Color.BLACK);
	}
}
