// Stand-in for the host graph editor (not served by any registry): a label of an edge.
package org.graffiti.graphics;

/**
 * An edge label: "labelgraphics" is the main one; "labelconsumption" and "labelproduction" are
 * the stoichiometry labels.
 */
public class EdgeLabelAttribute extends LabelAttribute {

	public EdgeLabelAttribute(String id) {
		super(id);
	}
}
