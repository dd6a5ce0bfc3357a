// Stand-in for the host graph editor (not served by any registry): the event that carries the changed selection.
package org.graffiti.selection;

import java.util.EventObject;

public class SelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The selection is also the event's source.
	 */
	public SelectionEvent(Selection selection) {
		super(selection);
	}

	public Selection getSelection() {
		return (Selection) getSource();
	}
}
