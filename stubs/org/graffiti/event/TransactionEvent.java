// Stand-in for the host graph editor (not served by any registry): start or end of a batch of changes.
package org.graffiti.event;

import java.util.EventObject;

/**
 * Tells transaction listeners that the source began or finished a batch of changes.
 */
public class TransactionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public TransactionEvent(Object source) {
		super(source);
	}
}
