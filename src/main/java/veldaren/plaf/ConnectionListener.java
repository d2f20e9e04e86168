/*
 * Responds to every connection-state change by scheduling a DeferredRefreshTask, built around this
 * listener, through AppUtils.runLater.
 */
package veldaren.plaf;

import rallero.ConnectionStateListener;
import jutils.AppUtils;

class ConnectionListener implements ConnectionStateListener {

	final StatusButton owner;

	ConnectionListener(StatusButton owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged() {
		AppUtils.runLater(new DeferredRefreshTask(this));
	}
}
