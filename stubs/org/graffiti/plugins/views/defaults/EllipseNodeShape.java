// Stand-in for the host graph editor (not served by any registry): the ellipse outline of a node.
package org.graffiti.plugins.views.defaults;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * A node drawn as an ellipse filling its box.
 */
public class EllipseNodeShape extends AbstractNodeShape {

	@Override
	protected Shape createOutline(double x, double y, double w, double h) {
		return new Ellipse2D.Double(x, y, w, h);
	}
}
