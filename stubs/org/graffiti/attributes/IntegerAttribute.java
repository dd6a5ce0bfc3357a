// Stand-in for the host graph editor (not served by any registry): an attribute holding an int.
package org.graffiti.attributes;

/**
 * Holds an int; setValue takes any Number (fractions are cut off). The default is 0.
 */
public class IntegerAttribute extends AbstractAttribute {

	private int value;

	public IntegerAttribute(String id) {
		super(id);
		setDefaultValue();
	}

	public IntegerAttribute(String id, int value) {
		super(id);
		this.value = value;
	}

	public void setInteger(int value) {
		setValue(value);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		int i = ((Number) value).intValue();
		changeValue(() -> this.value = i);
	}

	public void setDefaultValue() {
		setValue(0);
	}
}
