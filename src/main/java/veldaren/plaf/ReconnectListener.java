package veldaren.plaf;

import jconnection.InducedReconnectListener;
import jconnection.service.ServiceType;

import rallero.AllServiceStatus;

class ReconnectListener implements InducedReconnectListener {

	final ButtonRefresher owner;

	ReconnectListener(ButtonRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void onInducedReconnectFinished() {
		ServiceType serviceType = ButtonRefresher.getApplication().getConnectionManager().getSessionInfo()
				.getServiceType();
		// Passing induced as false means observers that skip induced changes still act after the
		// reconnect.
		ButtonRefresher.getStatusHandler(owner).statusChanged(AllServiceStatus.currentStatus(), serviceType, false);
	}
}
