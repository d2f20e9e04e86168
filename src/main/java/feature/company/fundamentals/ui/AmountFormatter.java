/*
 * Formats amounts, so 1234567.891 reads "1,234,567.89" in an English locale.
 */
package feature.company.fundamentals.ui;

import java.text.DecimalFormat;

/**
 * Writes money amounts of the fundamentals views: two decimals, with thousands grouped.
 */
public class AmountFormatter {

	private AmountFormatter() {
	}

	/** Empty for a value that is not a number. */
	public static String format(double amount) {
		// Infinite values also give an empty string; a new format is made on each call.
		return Double.isNaN(amount) || Double.isInfinite(amount) ? "" : new DecimalFormat("#,##0.00").format(amount);
	}
}
