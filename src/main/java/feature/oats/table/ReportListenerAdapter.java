/*
 * Forwards each report update from the store to OatsReportModel.updateReport, together with the
 * model it was built with.
 */
package feature.oats.table;

import feature.oats.data.OatsReport;
import feature.oats.data.ReportListener;

final class ReportListenerAdapter implements ReportListener {
	private final OatsReportModel model;

	ReportListenerAdapter(OatsReportModel model) {
		this.model = model;
	}

	@Override
	public void reportUpdated(OatsReport report) {
		OatsReportModel.updateReport(model, report);
	}
}
