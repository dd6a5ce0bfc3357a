// Stand-in for the host graph editor (not served by any registry): the drawn shape of a node or edge.
package org.graffiti.plugin.view;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * The outline of a graph element. The java.awt.Shape methods work relative to the top-left
 * corner of getRealBounds2D(), as the element's component sees it; getRealBounds2D() places
 * the shape in graph coordinates.
 */
public interface GraphElementShape extends Shape {

	/**
	 * Returns the bounds of the shape in graph coordinates.
	 */
	Rectangle2D getRealBounds2D();
}
