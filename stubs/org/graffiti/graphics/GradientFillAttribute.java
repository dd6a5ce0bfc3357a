// Stand-in for the host graph editor (not served by any registry): a node's gradient, also used as a clone mark.
package org.graffiti.graphics;

import org.graffiti.attributes.DoubleAttribute;

/**
 * "graphics.gradient" of a node, a Double. The add-on marks clones with a value in [-1, 0).
 */
public class GradientFillAttribute extends DoubleAttribute {

	public GradientFillAttribute(String id) {
		super(id);
	}

	public GradientFillAttribute(String id, double value) {
		super(id, value);
	}
}
