// Stand-in for the host graph editor (not served by any registry): the box outline of a node.
package org.graffiti.plugins.views.defaults;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A node drawn as a box around its centre.
 */
public class RectangleNodeShape extends AbstractNodeShape {

	@Override
	protected Shape createOutline(double x, double y, double w, double h) {
		return new Rectangle2D.Double(x, y, w, h);
	}
}
