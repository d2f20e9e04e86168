package feature.company.fundamentals.ui;

import java.awt.Color;

/**
 * The financial summary table of the fundamentals view; its grid colour is shared with the chart.
 */
public class FinancialSummaryTable {

	public static final Color GRID_COLOR = new Color(64, 64, 64);

	private FinancialSummaryTable() {
	}
}
