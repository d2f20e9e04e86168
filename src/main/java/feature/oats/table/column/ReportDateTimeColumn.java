/*
 * Column with id 3 that shows any report's time as a Date, so every report type has a value here.
 */
package feature.oats.table.column;

import feature.oats.data.OatsReport;

public class ReportDateTimeColumn extends ReportColumn<OatsReport> {
	public static final int DEFAULT_WIDTH = 140;

	public ReportDateTimeColumn() {
		super(3, "Date/Time", DEFAULT_WIDTH, OatsReport.class);
	}

	@Override
	protected Comparable<?> value(OatsReport report) {
		return new java.util.Date(report.getTime());
	}
}
