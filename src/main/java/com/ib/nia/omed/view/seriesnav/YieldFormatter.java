/*
 * Parses text into a Double and shows at most one decimal, so 12.34 is displayed as "12.3". Text
 * that parses below 0.0 is rejected with a ParseException.
 */
package com.ib.nia.omed.view.seriesnav;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/** Formats a yield field: a Double in basis points, one decimal, not below zero. */
class YieldFormatter extends NumberFormatter {
	private static final long serialVersionUID = 1L;

	YieldFormatter(JFormattedTextField field) {
		super(new DecimalFormat("0.#"));
		setValueClass(Double.class);
		setMinimum(0.0);
	}
}
