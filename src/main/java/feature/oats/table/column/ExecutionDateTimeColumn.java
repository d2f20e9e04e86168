/*
 * Column with id 10 that shows an execution report's common report time, getTime, as a Date.
 */
package feature.oats.table.column;

import feature.oats.data.ExecutionReport;

public class ExecutionDateTimeColumn extends ReportColumn<ExecutionReport> {
	public static final int DEFAULT_WIDTH = 140;

	public ExecutionDateTimeColumn() {
		super(10, "Executed", DEFAULT_WIDTH, ExecutionReport.class);
	}

	@Override
	protected Comparable<?> value(ExecutionReport report) {
		return new java.util.Date(report.getTime());
	}
}
