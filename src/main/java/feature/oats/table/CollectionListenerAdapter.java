/*
 * Forwards the store's add and remove events to the static OatsReportModel helpers. It passes the
 * model it was built with and the removal index unchanged.
 */
package feature.oats.table;

import feature.oats.data.CollectionListener;
import feature.oats.data.OatsReport;

final class CollectionListenerAdapter implements CollectionListener {
	private final OatsReportModel model;

	CollectionListenerAdapter(OatsReportModel model) {
		this.model = model;
	}

	@Override
	public void reportAdded(OatsReport report) {
		OatsReportModel.addReport(model, report);
	}

	@Override
	public void reportRemoved(int index, OatsReport report) {
		OatsReportModel.removeReport(model, index, report);
	}
}
