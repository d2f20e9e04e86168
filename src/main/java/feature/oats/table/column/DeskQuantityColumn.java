/*
 * Column with id 9 and header Quantity, showing a desk report's quantity. Other rows give null.
 */
package feature.oats.table.column;

import feature.oats.data.DeskReport;

public class DeskQuantityColumn extends ReportColumn<DeskReport> {
	public static final int DEFAULT_WIDTH = 70;

	public DeskQuantityColumn() {
		super(9, "Quantity", DEFAULT_WIDTH, DeskReport.class);
	}

	@Override
	protected Comparable<?> value(DeskReport report) {
		return report.getQuantity();
	}
}
