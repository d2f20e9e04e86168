/*
 * Column with id 6 and header Desk ID, showing a desk report's desk id. Other rows give null.
 */
package feature.oats.table.column;

import feature.oats.data.DeskReport;

public class DeskIDColumn extends ReportColumn<DeskReport> {
	public static final int DEFAULT_WIDTH = 80;

	public DeskIDColumn() {
		super(6, "Desk ID", DEFAULT_WIDTH, DeskReport.class);
	}

	@Override
	protected Comparable<?> value(DeskReport report) {
		return report.getDeskId();
	}
}
