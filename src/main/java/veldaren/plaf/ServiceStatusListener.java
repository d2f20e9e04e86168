/*
 * Forwards service status changes to its StatusButton, updating the stored status before
 * refreshing; a change marked induced is skipped.
 */
package veldaren.plaf;

import jconnection.ServiceStatusObserver;
import jconnection.service.ServiceType;

import rallero.AllServiceStatus;

class ServiceStatusListener implements ServiceStatusObserver {

	final StatusButton owner;

	ServiceStatusListener(StatusButton owner) {
		this.owner = owner;
	}

	@Override
	public void statusChanged(AllServiceStatus ss, ServiceType serviceType, boolean induced) {
		// With flag one set, every change is ignored.
		if (!DisplayFlags.isFlagOne()) {
			// Induced changes are skipped. It updates the status before refreshing.
			if (induced) {
				return;
			}
			owner.updateStatus(ss, serviceType);
			owner.refresh();
		}
	}
}
