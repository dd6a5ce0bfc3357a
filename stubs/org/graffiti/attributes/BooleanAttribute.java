// Stand-in for the host graph editor (not served by any registry): an attribute holding a boolean.
package org.graffiti.attributes;

/**
 * Holds a boolean; the default is false.
 */
public class BooleanAttribute extends AbstractAttribute {

	private boolean value;

	public BooleanAttribute(String id) {
		super(id);
		setDefaultValue();
	}

	public BooleanAttribute(String id, boolean value) {
		super(id);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		boolean b = (Boolean) value;
		changeValue(() -> this.value = b);
	}

	public void setDefaultValue() {
		setValue(false);
	}
}
