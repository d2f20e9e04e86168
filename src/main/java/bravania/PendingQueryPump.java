package bravania;

class PendingQueryPump implements Runnable {
    final OdmQueryTransporter transporter;

    PendingQueryPump(OdmQueryTransporter transporter) {
	this.transporter = transporter;
    }

    @Override
    public void run() {
	boolean va = OdmRequestRegisterITF.HttpRequestMethod.getFlag();
	// While the flag is set or the transporter is still starting, the pump only makes sure
	// start-up is under way. The queue is left untouched.
	if (va
		|| OdmQueryTransporter.getStateRef(transporter).get() == OdmTransporter.State.Initializing
		|| OdmQueryTransporter.getStateRef(transporter).get() == OdmTransporter.State.Created) {
	    // transporter is not ready yet
	    OdmQueryTransporter.ensureStarted(transporter);
	    return;
	}
	boolean pump = true;
	while (pump && OdmQueryTransporter.getPendingQueries(transporter).size() > 0) {
	    OnDemandQuery task = null;
	    try {
		// Always takes index 0, so queued queries go out in the order they were added.
		task = OdmQueryTransporter.getPendingQueries(transporter).remove(0);
	    } catch (Exception e) {
	    }

	    OdmQueryTransporter.requestQuery(transporter, task);
	    pump = !va;
	}
    }

}
