// Stand-in for the host graph editor (not served by any registry): an attribute holding a double.
package org.graffiti.attributes;

/**
 * Holds a double; setValue takes any Number. The default is 0.
 */
public class DoubleAttribute extends AbstractAttribute {

	private double value;

	public DoubleAttribute(String id) {
		super(id);
		setDefaultValue();
	}

	public DoubleAttribute(String id, double value) {
		super(id);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		double d = ((Number) value).doubleValue();
		changeValue(() -> this.value = d);
	}

	public void setDefaultValue() {
		setValue(0d);
	}
}
