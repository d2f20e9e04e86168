/*
 * Column with id 2 that shows any report's order id, so every row has a value here.
 */
package feature.oats.table.column;

import feature.oats.data.OatsReport;

public class ReportOrderColumn extends ReportColumn<OatsReport> {
	public static final int DEFAULT_WIDTH = 90;

	public ReportOrderColumn() {
		super(2, "Order ID", DEFAULT_WIDTH, OatsReport.class);
	}

	@Override
	protected Comparable<?> value(OatsReport report) {
		return report.getOrderId();
	}
}
