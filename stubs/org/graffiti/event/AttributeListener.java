// Stand-in for the host graph editor (not served by any registry): listens for attribute changes.
package org.graffiti.event;

/**
 * Told before and after each attribute of a graph or of its elements is added, changed or removed.
 */
public interface AttributeListener extends TransactionListener {

	void preAttributeAdded(AttributeEvent e);

	void postAttributeAdded(AttributeEvent e);

	void preAttributeChanged(AttributeEvent e);

	void postAttributeChanged(AttributeEvent e);

	void preAttributeRemoved(AttributeEvent e);

	void postAttributeRemoved(AttributeEvent e);
}
