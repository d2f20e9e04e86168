/*
 * Column with id 5 and header Summary, showing a cancel-replace report's summary. Other report
 * types give null.
 */
package feature.oats.table.column;

import feature.oats.data.CancelReplaceReport;

public class CancelReplaceSummaryColumn extends ReportColumn<CancelReplaceReport> {
	public static final int DEFAULT_WIDTH = 200;

	public CancelReplaceSummaryColumn() {
		super(5, "Summary", DEFAULT_WIDTH, CancelReplaceReport.class);
	}

	@Override
	protected Comparable<?> value(CancelReplaceReport report) {
		return report.getSummary();
	}
}
