// Stand-in for the host graph editor (not served by any registry): one node of an element's attribute tree.
package org.graffiti.attributes;

import org.graffiti.plugin.Displayable;

/**
 * A named value in the attribute tree of a node, edge or graph. Collections hold further
 * attributes; the others hold one value. Changes of an attribute of an element that is in a graph
 * are told to that graph's ListenerManager.
 */
public interface Attribute extends Displayable {

	String getId();

	/**
	 * The same as getId().
	 */
	String getName();

	/**
	 * Dot-separated ids from the element's root down to this one, e.g. "graphics.coordinate".
	 */
	String getPath();

	CollectionAttribute getParent();

	void setParent(CollectionAttribute parent);

	/**
	 * The element whose tree holds this attribute, or null when it is in no element's tree.
	 */
	Attributable getAttributable();

	Object getValue();

	/**
	 * Changes the value, telling the listeners before and after.
	 */
	void setValue(Object value);

	void setDefaultValue();

	/**
	 * A detached deep copy.
	 */
	Attribute copy();
}
