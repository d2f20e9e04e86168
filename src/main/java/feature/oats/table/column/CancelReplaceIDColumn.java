/*
 * Column with id 4 and header Replaced ID, showing a cancel-replace report's replaced order id.
 * Other report types give null.
 */
package feature.oats.table.column;

import feature.oats.data.CancelReplaceReport;

public class CancelReplaceIDColumn extends ReportColumn<CancelReplaceReport> {
	public static final int DEFAULT_WIDTH = 90;

	public CancelReplaceIDColumn() {
		super(4, "Replaced ID", DEFAULT_WIDTH, CancelReplaceReport.class);
	}

	@Override
	protected Comparable<?> value(CancelReplaceReport report) {
		return report.getReplacedOrderId();
	}
}
