/*
 * Tells the transporter's observers that the response for a request is ready in the given file,
 * calling them from the end of the list to the start.
 */
package bravania;

import com.ib.jolt.util.LogWriter;

class ResponseReadyNotifier implements Runnable {
    final long responseId;
    final String responseFile;
    final OdmQueryTransporter transporter;

    ResponseReadyNotifier(OdmQueryTransporter transporter, long requestId, String responseFilePath) {
	super();
	this.transporter = transporter;
	this.responseId = requestId;
	this.responseFile = responseFilePath;
    }

    @Override
    public void run() {
	boolean va = OdmRequestRegisterITF.HttpRequestMethod.getFlag();
	Object[] observers;
	// The list is copied under the transporter's lock, so observers are notified without holding
	// it.
	synchronized (transporter) {
	    observers = OdmQueryTransporter.getObservers(transporter).toArray();
	}
	for (int i = observers.length - 1; i >= 0; i--) {

	    // An exception from one observer is logged and the loop goes on, so the observers after it
	    // still get the notice.
	    try {

		((OdmTransporterObserverITF) observers[i]).onResponseReady(responseId, this.responseFile);

	    } catch (Exception e) {
		LogWriter.Warn(this, "Error in od result notification!", e);
	    }
	    if (va)
		break;

	}
    }

}
