// Stand-in for the host graph editor (not served by any registry): told when the selection of a session changes.
package org.graffiti.selection;

import java.util.EventListener;

public interface SelectionListener extends EventListener {

	/**
	 * The active selection now holds other elements.
	 */
	void selectionChanged(SelectionEvent e);

	void selectionListChanged(SelectionEvent e);
}
