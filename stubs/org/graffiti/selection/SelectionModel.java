// Stand-in for the host graph editor (not served by any registry): the active selection of one session and its listeners.
package org.graffiti.selection;

import java.util.ArrayList;

/**
 * Holds the active selection of a session. Whoever changes it calls selectionChanged() to tell the
 * listeners.
 */
public class SelectionModel {

	private Selection activeSelection = new Selection();
	private final ArrayList<SelectionListener> listeners = new ArrayList<SelectionListener>();
	/**
	 * Counts the events fired. A listener that changes the selection again while it is told of a
	 * change starts a newer event, and the older one is not passed on to the remaining listeners.
	 */
	private int eventCount = 0;

	public Selection getActiveSelection() {
		return activeSelection;
	}

	/**
	 * A null selection counts as an empty one. Listeners are told only by selectionChanged().
	 */
	public void setActiveSelection(Selection selection) {
		activeSelection = selection != null ? selection : new Selection();
	}

	public void addSelectionListener(SelectionListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void removeSelectionListener(SelectionListener l) {
		listeners.remove(l);
	}

	/**
	 * Sends a new SelectionEvent of the active selection to every listener, in the order they were
	 * added.
	 */
	public void selectionChanged() {
		int thisEvent = ++eventCount;
		SelectionEvent event = new SelectionEvent(activeSelection);
		for (SelectionListener l : new ArrayList<SelectionListener>(listeners)) {
			if (thisEvent != eventCount)
				break;
			l.selectionChanged(event);
		}
	}
}
