/*
 * When an induced reconnect finishes, re-sends the current overall service status and the
 * session's service type to the owner's status handler, with the induced flag false.
 */
package veldaren.plaf;

import jconnection.InducedReconnectListener;
import jconnection.service.ServiceType;

import rallero.AllServiceStatus;

class ReconnectListener implements InducedReconnectListener {

	final StatusButton owner;

	ReconnectListener(StatusButton owner) {
		this.owner = owner;
	}

	@Override
	public void onInducedReconnectFinished() {
		ServiceType serviceType = StatusButton.getApplication().getConnectionManager().getSessionInfo()
				.getServiceType();
		StatusButton.getStatusHandler(owner).statusChanged(AllServiceStatus.currentStatus(), serviceType, false);
	}
}
