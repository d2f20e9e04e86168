/*
 * Tells the transporter's observers that a request was rejected, passing its id and reason.
 */
package bravania;

class RequestRejectedNotifier implements Runnable {
    final long requestId;
    final String reason;
    final OdmQueryTransporter transporter;

    RequestRejectedNotifier(OdmQueryTransporter transporter, long requestId, String reason) {
	super();
	this.transporter = transporter;
	this.requestId = requestId;
	this.reason = reason;
    }

    @Override
    public void run() {
	boolean va = OdmRequestRegisterITF.HttpRequestMethod.getFlag();
	Object[] observers;
	// The observer list is copied under the transporter's lock, so callbacks run without holding
	// it, and they are called from the end of the copy to the start.
	synchronized (transporter) {
	    observers = OdmQueryTransporter.getObservers(transporter).toArray();
	}
	for (int i = observers.length - 1; i >= 0; i--) {
	    ((OdmTransporterObserverITF) observers[i]).onRequestRejected(requestId, this.reason);

	    if (va)
		break;

	}
    }

}
