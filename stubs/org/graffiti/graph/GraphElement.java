// Stand-in for the host graph editor (not served by any registry): a node or an edge.
package org.graffiti.graph;

import org.graffiti.attributes.Attributable;

/**
 * A node or an edge: an attribute carrier that belongs to a graph.
 */
public interface GraphElement extends Attributable {

	/**
	 * The graph this is in, or null once it was deleted.
	 */
	Graph getGraph();
}
