/*
 * Column with id 8 and header Desk Type, showing a desk report's desk type. Other rows give null.
 */
package feature.oats.table.column;

import feature.oats.data.DeskReport;

public class DeskTypeColumn extends ReportColumn<DeskReport> {
	public static final int DEFAULT_WIDTH = 80;

	public DeskTypeColumn() {
		super(8, "Desk Type", DEFAULT_WIDTH, DeskReport.class);
	}

	@Override
	protected Comparable<?> value(DeskReport report) {
		return report.getDeskType();
	}
}
