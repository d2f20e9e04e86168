/*
 * Column with id 7 that wraps a desk report's receive time in a Date, so it sorts by time and
 * shows as a date.
 */
package feature.oats.table.column;

import feature.oats.data.DeskReport;

public class DeskReceiveDateColumn extends ReportColumn<DeskReport> {
	public static final int DEFAULT_WIDTH = 140;

	public DeskReceiveDateColumn() {
		super(7, "Received", DEFAULT_WIDTH, DeskReport.class);
	}

	@Override
	protected Comparable<?> value(DeskReport report) {
		return new java.util.Date(report.getReceiveTime());
	}
}
