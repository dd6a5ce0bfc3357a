// Stand-in for the host graph editor (not served by any registry): the shape class name of a node.
package org.graffiti.attributes;

/**
 * Class name of the shape a node is drawn with ("graphics.shape").
 */
public class NodeShapeAttribute extends StringAttribute {

	public NodeShapeAttribute(String id) {
		super(id);
	}

	public NodeShapeAttribute(String id, String value) {
		super(id, value);
	}
}
