// Stand-in for the host graph editor (not served by any registry): told when the active view changes.
package org.graffiti.plugin.view;

/**
 * Listener for changes of the active view.
 */
public interface ViewListener {

	/**
	 * Called when another view becomes the active one (null when none is left).
	 */
	void viewChanged(View newView);
}
