/*
 * Gives a caller control over one query held by a transporter. Cancelling swaps the query's state
 * to Canceled and, when the flag is clear, acts on the previous state. An unfinished query is
 * removed from the pending list, its HTTP connection is interrupted if it was downloading, and a
 * rejection is reported. A finished query gets its earlier state back. destroy only cancels.
 */
package bravania;

import com.ib.jolt.util.LogWriter;

import jutils.AppUtils;

import calvarel.IaHttpConnectionIf;

class QueryRequestControl implements OdRiskServiceControlIf {
	final OnDemandQuery query;
	final OdmQueryTransporter transporter;

	QueryRequestControl(OdmQueryTransporter transporter, 
			OnDemandQuery query) {
		super();
		this.transporter = transporter;
		this.query = query;
	}

	@Override
	public void cancelRequest() {
		boolean va = OdmRequestRegisterITF.HttpRequestMethod.getFlag();
		// getAndSet reads and swaps in one step, so of two racing cancels only the first can see
		// an unfinished state and do the work.
		OdRiskServiceControlIf.RequestState r = (this.query.getStateRef().getAndSet(
				OdRiskServiceControlIf.RequestState.Canceled));
		if (!va) {
			if (r != OdRiskServiceControlIf.RequestState.Done
					&& r != OdRiskServiceControlIf.RequestState.Canceled
					&& r != OdRiskServiceControlIf.RequestState.Failed) {
				LogWriter.Info(this, "Cancelling request...", this.query.getQueryID(), r);
				OdmQueryTransporter.getPendingQueries(this.transporter).remove(this.query);
				if (r == OdRiskServiceControlIf.RequestState.Downloading) {
					IaHttpConnectionIf httpCon = OdmQueryTransporter.getConnections(this.transporter)
							.get(this.query.getQueryID());
					if (httpCon != null) {
						LogWriter.Info(this, "Interrupt ongoing request", this.query.getQueryID());
						httpCon.interrupt();
					}
					OdmQueryTransporter.rejectRequest(transporter, this.query.getQueryID(), "Request canceled");
				} else {
					OdmQueryTransporter.rejectRequest(transporter, this.query.getQueryID(), "Request canceled");
				}
			} else {
				LogWriter.Info(this, "Skipped cancel for already finished request",
						this.query.getQueryID(), r);
				// restore the previous final state
				if (r != OdRiskServiceControlIf.RequestState.Canceled) {
					// A query that was already Canceled needs no restore, while Done or Failed is
					// written back over the Canceled just stored.
					this.query.getStateRef().set(r);
				}
			}
		} else if (r != OdRiskServiceControlIf.RequestState.Done) {
			this.query.getStateRef().set(r);
		}

		if (AppUtils.getFlags() != null) OdmRequestRegisterITF.HttpRequestMethod.setFlag(!va);
	}

	@Override
	public OdRiskServiceControlIf.RequestState getState() {
		return this.query.getStateRef().get();
	}

	@Override
	public long getRequestId() {
		return this.query.getQueryID();
	}

	@Override
	public void destroy() {
		this.cancelRequest();
	}

}
