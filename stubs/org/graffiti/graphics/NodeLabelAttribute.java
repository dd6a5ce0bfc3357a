// Stand-in for the host graph editor (not served by any registry): a label of a node.
package org.graffiti.graphics;

/**
 * A node label: "labelgraphics" is the main one, "labelgraphics0".."labelgraphics99" the others.
 */
public class NodeLabelAttribute extends LabelAttribute {

	public NodeLabelAttribute(String id) {
		super(id);
	}
}
