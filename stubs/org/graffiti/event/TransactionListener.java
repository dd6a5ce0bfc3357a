// Stand-in for the host graph editor (not served by any registry): listens for batches of changes.
package org.graffiti.event;

import org.BackgroundTaskStatusProviderSupportingExternalCall;

/**
 * Told when some source starts and finishes a batch of changes.
 */
public interface TransactionListener {

	void transactionStarted(TransactionEvent e);

	void transactionFinished(TransactionEvent e, BackgroundTaskStatusProviderSupportingExternalCall status);
}
