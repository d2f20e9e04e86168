/*
 * Runs one query against its transporter. A canceled query is dropped, an OK transporter executes
 * the query at once, and a transporter still Created or Initializing gets the query appended to
 * its pending list before start-up is ensured.
 */
package bravania;

class QueryEnqueuer implements Runnable {
    final OnDemandQuery query;
    final OdmQueryTransporter transporter;

    QueryEnqueuer(OdmQueryTransporter transporter, OnDemandQuery query) {
	this.transporter = transporter;
	this.query = query;
    }

    @Override
    public void run() {
	boolean va = OdmRequestRegisterITF.HttpRequestMethod.getFlag();
	Object current = query;
	if (!va) {
	    if (query.isCanceled()) {
		return;
	    }
	    current = OdmQueryTransporter.getStateRef(transporter).get();
	}
	OdmTransporter.State state = (OdmTransporter.State) current;
	if (!va) {
	    if (state == OdmTransporter.State.OK) {
		OdmQueryTransporter.executeQuery(transporter, this.query);
	    } else {
		if (state == OdmTransporter.State.Initializing
			|| state == OdmTransporter.State.Created) {

		    // The query is queued before start-up is ensured, so it is already in the list if
		    // start-up drains the list.
		    OdmQueryTransporter.getPendingQueries(this.transporter).add(this.query);

		    OdmQueryTransporter.ensureStarted(transporter);
		}
	    }

	}

    }
}
