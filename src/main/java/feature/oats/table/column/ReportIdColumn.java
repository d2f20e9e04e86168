/*
 * Column with id 1 that shows any report's report id, so every row has a value here.
 */
package feature.oats.table.column;

import feature.oats.data.OatsReport;

public class ReportIdColumn extends ReportColumn<OatsReport> {
	public static final int DEFAULT_WIDTH = 90;

	public ReportIdColumn() {
		super(1, "Report ID", DEFAULT_WIDTH, OatsReport.class);
	}

	@Override
	protected Comparable<?> value(OatsReport report) {
		return report.getReportId();
	}
}
