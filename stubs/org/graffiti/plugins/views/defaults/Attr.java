// Stand-in for the host graph editor (not served by any registry): reads drawing values from an element's attributes.
package org.graffiti.plugins.views.defaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.graphics.LineModeAttribute;

/**
 * Reads attribute values by dot path, with a default for missing or mistyped values.
 */
final class Attr {

	private Attr() {
	}

	static Object value(Attributable a, String path) {
		Attribute attr = a.getAttribute(path);
		return (attr == null) ? null : attr.getValue();
	}

	static double number(Attributable a, String path, double dflt) {
		Object v = value(a, path);
		return (v instanceof Number) ? ((Number) v).doubleValue() : dflt;
	}

	static String string(Attributable a, String path, String dflt) {
		Object v = value(a, path);
		return (v instanceof String) ? (String) v : dflt;
	}

	static Color color(Attributable a, String path, Color dflt) {
		Object v = value(a, path);
		return (v instanceof Color) ? (Color) v : dflt;
	}

	/**
	 * Returns the stroke of an element: width from graphics.framethickness, dash from
	 * graphics.linemode (solid when none).
	 */
	static Stroke stroke(Attributable a, float extraWidth) {
		float width = (float) Math.max(0d, number(a, "graphics.framethickness", 1d)) + extraWidth;
		Attribute mode = a.getAttribute("graphics.linemode");
		float[] dash = (mode instanceof LineModeAttribute) ? ((LineModeAttribute) mode).getDashArray() : null;
		float sum = 0f;
		boolean usable = (dash != null) && (dash.length > 0);
		if (usable)
			for (float f : dash) {
				usable = usable && (f >= 0f);
				sum += f;
			}
		if (!usable || (sum <= 0f))
			return new BasicStroke(width);
		return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
	}
}
