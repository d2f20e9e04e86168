/*
 * Column with id 12 that shows an execution report's quantity under the same header as the desk
 * quantity column.
 */
package feature.oats.table.column;

import feature.oats.data.ExecutionReport;

public class ExecutionQuantity extends ReportColumn<ExecutionReport> {
	public static final int DEFAULT_WIDTH = 70;

	public ExecutionQuantity() {
		super(12, "Quantity", DEFAULT_WIDTH, ExecutionReport.class);
	}

	@Override
	protected Comparable<?> value(ExecutionReport report) {
		return report.getQuantity();
	}
}
