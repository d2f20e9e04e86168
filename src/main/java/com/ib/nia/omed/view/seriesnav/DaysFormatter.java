/*
 * Shows and parses whole numbers as Integer. Text that parses below zero is rejected with a
 * ParseException, so it never becomes the field's value.
 */
package com.ib.nia.omed.view.seriesnav;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/** Formats the linear time field: whole days, not below zero. */
class DaysFormatter extends NumberFormatter {
	private static final long serialVersionUID = 1L;

	DaysFormatter(LendingYieldPanel panel, JFormattedTextField field) {
		super(new DecimalFormat("0"));
		setValueClass(Integer.class);
		setMinimum(0);
	}
}
