// Stand-in for the host graph editor (not served by any registry): base of algorithms that work on the graph of a view.
package org.graffiti.plugin.algorithm;

import org.graffiti.plugin.view.View;

public abstract class AbstractEditorAlgorithm extends AbstractAlgorithm {

	/**
	 * Whether the algorithm works on what the view shows; by default on any view there is.
	 */
	public boolean activeForView(View v) {
		return v != null;
	}
}
