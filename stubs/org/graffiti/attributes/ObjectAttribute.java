// Stand-in for the host graph editor (not served by any registry): an attribute holding any object.
package org.graffiti.attributes;

/**
 * Holds any object, e.g. an enum constant; the default is null.
 */
public class ObjectAttribute extends AbstractAttribute {

	private Object value;

	public ObjectAttribute(String id) {
		super(id);
		setDefaultValue();
	}

	public ObjectAttribute(String id, Object value) {
		super(id);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		changeValue(() -> this.value = value);
	}

	public void setDefaultValue() {
		setValue(null);
	}
}
