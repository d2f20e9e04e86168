/*
 * Column with id 11 and header Price, showing an execution report's price. Other rows give null.
 */
package feature.oats.table.column;

import feature.oats.data.ExecutionReport;

public class ExecutionPrice extends ReportColumn<ExecutionReport> {
	public static final int DEFAULT_WIDTH = 70;

	public ExecutionPrice() {
		super(11, "Price", DEFAULT_WIDTH, ExecutionReport.class);
	}

	@Override
	protected Comparable<?> value(ExecutionReport report) {
		return report.getPrice();
	}
}
