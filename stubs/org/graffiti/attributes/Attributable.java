// Stand-in for the host graph editor (not served by any registry): something that carries an attribute tree.
package org.graffiti.attributes;

import org.graffiti.event.ListenerManager;

/**
 * A node, edge or graph with a tree of attributes under a root collection with the id "".
 */
public interface Attributable {

	/**
	 * Adds the attribute under the collection at the dot path ("" for the root), creating missing
	 * collections along the path.
	 */
	void addAttribute(Attribute a, String path);

	/**
	 * The attribute at the dot path ("" gives the root), or null.
	 */
	Attribute getAttribute(String path);

	/**
	 * Removes the attribute at the dot path; nothing happens when there is none.
	 */
	void removeAttribute(String path);

	CollectionAttribute getAttributes();

	/**
	 * The listeners of the graph this belongs to, or null when it is in no graph.
	 */
	ListenerManager getListenerManager();
}
