// Stand-in for the host graph editor (not served by any registry): an attribute was added, changed or removed.
package org.graffiti.event;

import java.util.EventObject;

import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;

/**
 * Names the attribute and the element (node, edge or graph) whose attribute tree holds it. The
 * element is taken when the event is made, so it is still known after a removal.
 */
public class AttributeEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final Attributable attributable;

	public AttributeEvent(Attribute attribute, Attributable attributable) {
		super(attribute);
		this.attributable = attributable;
	}

	public Attribute getAttribute() {
		return (Attribute) getSource();
	}

	public Attributable getAttributeable() {
		return attributable;
	}
}
