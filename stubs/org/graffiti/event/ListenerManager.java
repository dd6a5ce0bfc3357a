// Stand-in for the host graph editor (not served by any registry): a graph's listeners and the events sent to them.
package org.graffiti.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.ErrorMsg;

/**
 * One per graph. Keeps the attribute and graph listeners in the order they were added and passes
 * every event to each of them at once. A listener that throws is reported and the others are still
 * told. Listeners may add or remove listeners while being told.
 */
public class ListenerManager {

	private final List<AttributeListener> attributeListeners = new ArrayList<AttributeListener>();
	private final List<GraphListener> graphListeners = new ArrayList<GraphListener>();

	/**
	 * Adds the listener; adding one that is already there changes nothing.
	 */
	public void addAttributeListener(AttributeListener l) {
		if (!attributeListeners.contains(l))
			attributeListeners.add(l);
	}

	/**
	 * The host delays these until a transaction ends; here they are told at once, like any other.
	 */
	public void addDelayedAttributeListener(AttributeListener l) {
		addAttributeListener(l);
	}

	public void removeAttributeListener(AttributeListener l) throws ListenerNotFoundException {
		if (!attributeListeners.remove(l))
			throw new ListenerNotFoundException("Attribute listener not registered: " + l);
	}

	public void addGraphListener(GraphListener l) {
		if (!graphListeners.contains(l))
			graphListeners.add(l);
	}

	public void transactionStarted(Object source) {
		TransactionEvent e = new TransactionEvent(source);
		tellAttributeListeners(l -> l.transactionStarted(e));
	}

	public void transactionFinished(Object source) {
		TransactionEvent e = new TransactionEvent(source);
		tellAttributeListeners(l -> l.transactionFinished(e, null));
	}

	public void firePreAttributeAdded(AttributeEvent e) {
		tellAttributeListeners(l -> l.preAttributeAdded(e));
	}

	public void firePostAttributeAdded(AttributeEvent e) {
		tellAttributeListeners(l -> l.postAttributeAdded(e));
	}

	public void firePreAttributeChanged(AttributeEvent e) {
		tellAttributeListeners(l -> l.preAttributeChanged(e));
	}

	public void firePostAttributeChanged(AttributeEvent e) {
		tellAttributeListeners(l -> l.postAttributeChanged(e));
	}

	public void firePreAttributeRemoved(AttributeEvent e) {
		tellAttributeListeners(l -> l.preAttributeRemoved(e));
	}

	public void firePostAttributeRemoved(AttributeEvent e) {
		tellAttributeListeners(l -> l.postAttributeRemoved(e));
	}

	public void firePostNodeAdded(GraphEvent e) {
		tellGraphListeners(l -> l.postNodeAdded(e));
	}

	public void firePostEdgeAdded(GraphEvent e) {
		tellGraphListeners(l -> l.postEdgeAdded(e));
	}

	public void firePostNodeRemoved(GraphEvent e) {
		tellGraphListeners(l -> l.postNodeRemoved(e));
	}

	public void firePostEdgeRemoved(GraphEvent e) {
		tellGraphListeners(l -> l.postEdgeRemoved(e));
	}

	private void tellAttributeListeners(Consumer<AttributeListener> call) {
		for (AttributeListener l : new ArrayList<AttributeListener>(attributeListeners)) {
			try {
				call.accept(l);
			} catch (RuntimeException ex) {
				ErrorMsg.addErrorMessage(ex);
			}
		}
	}

	private void tellGraphListeners(Consumer<GraphListener> call) {
		for (GraphListener l : new ArrayList<GraphListener>(graphListeners)) {
			try {
				call.accept(l);
			} catch (RuntimeException ex) {
				ErrorMsg.addErrorMessage(ex);
			}
		}
	}
}
