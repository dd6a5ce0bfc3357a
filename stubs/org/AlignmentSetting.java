// Stand-in for the host graph editor (not served by any registry): where a node label sits.
package org;

/**
 * Place of a label relative to its node: inside (CENTERED, INSIDETOP, INSIDEBOTTOM), on the
 * border (BORDER_*), or outside next to it (ABOVE, BELOW, LEFT, RIGHT).
 */
public enum AlignmentSetting {
	CENTERED,
	INSIDETOP,
	INSIDEBOTTOM,
	BORDER_TOP_LEFT,
	BORDER_TOP_CENTER,
	BORDER_TOP_RIGHT,
	BORDER_BOTTOM_LEFT,
	BORDER_BOTTOM_CENTER,
	BORDER_BOTTOM_RIGHT,
	BORDER_LEFT_CENTER,
	BORDER_RIGHT_CENTER,
	ABOVE,
	BELOW,
	LEFT,
	RIGHT
}
