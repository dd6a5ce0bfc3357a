// Stand-in for the host graph editor (not served by any registry): an attribute that holds attributes.
package org.graffiti.attributes;

import java.util.Map;

/**
 * An attribute whose children are attributes, kept by id in the order they were added.
 */
public interface CollectionAttribute extends Attribute {

	/**
	 * Adds the attribute as a child; a child with the same id is removed first.
	 */
	void add(Attribute a);

	/**
	 * The child with this id, or null.
	 */
	Attribute getAttribute(String id);

	/**
	 * Removes the child with this id; nothing happens when there is none.
	 */
	void remove(String id);

	/**
	 * A copy of the id-to-child map, in order.
	 */
	Map<String, Attribute> getCollection();
}
