// Stand-in for the host graph editor (not served by any registry): the arrow class name at an edge end.
package org.graffiti.attributes;

/**
 * Class name of the arrow drawn at an edge end ("arrowhead" or "arrowtail"); "" draws none.
 */
public class ArrowShapeAttribute extends StringAttribute {

	public ArrowShapeAttribute(String id) {
		super(id);
	}

	public ArrowShapeAttribute(String id, String value) {
		super(id, value);
	}
}
