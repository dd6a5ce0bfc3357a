// Stand-in for the host graph editor (not served by any registry): an attribute holding a string.
package org.graffiti.attributes;

/**
 * Holds a String; the default is "".
 */
public class StringAttribute extends AbstractAttribute {

	private String value = "";

	public StringAttribute() {
		this("");
	}

	public StringAttribute(String id) {
		super(id);
		setDefaultValue();
	}

	public StringAttribute(String id, String value) {
		super(id);
		this.value = value;
	}

	public String getString() {
		return value;
	}

	public void setString(String value) {
		setValue(value);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		String s = (String) value;
		changeValue(() -> this.value = s);
	}

	public void setDefaultValue() {
		setValue("");
	}
}
