/*
 * Defines a callback that receives the overall service status, the service type whose status
 * changed, and an induced flag.
 */
package jconnection;

import jconnection.service.ServiceType;
import rallero.AllServiceStatus;

public interface ServiceStatusObserver {
    void statusChanged(AllServiceStatus status, ServiceType serviceType, boolean induced);
}
