// Stand-in for the host graph editor (not served by any registry): a tab of the inspector on the right of the main window.
package org.graffiti.plugin.inspector;

import javax.swing.JPanel;

import org.graffiti.plugin.view.View;
import org.graffiti.selection.SelectionListener;

/**
 * A plugin's panel in the inspector, shown under getTitle(). The main frame also registers it as
 * session, view and selection listener when it is one.
 */
public abstract class InspectorTab extends JPanel {

	private static final long serialVersionUID = 1L;

	public abstract String getTitle();

	/**
	 * The main frame enables the tab only for views this returns true for; a tab is usable with
	 * every view unless it says otherwise.
	 */
	public boolean visibleForView(View v) {
		return true;
	}

	/**
	 * Whether the main frame adds this tab to the selection model of every session.
	 */
	public boolean isSelectionListener() {
		return this instanceof SelectionListener;
	}
}
