// Stand-in for the host graph editor (not served by any registry): the frame drawn around a label.
package org;

/**
 * Outline drawn around a label; NO_FRAME draws none.
 */
public enum LabelFrameSetting {
	NO_FRAME,
	RECTANGLE,
	RECTANGLE_ROUNDED,
	RECTANGLE_BOTTOM_ROUND,
	RECTANGLE_CORNER_CUT,
	CIRCLE,
	ELLIPSE
}
