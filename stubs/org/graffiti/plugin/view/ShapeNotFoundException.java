// Stand-in for the host graph editor (not served by any registry): thrown when a shape cannot be built.
package org.graffiti.plugin.view;

/**
 * Thrown when the shape of a graph element cannot be built from its graphics attributes.
 */
public class ShapeNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public ShapeNotFoundException(String msg) {
		super(msg);
	}
}
