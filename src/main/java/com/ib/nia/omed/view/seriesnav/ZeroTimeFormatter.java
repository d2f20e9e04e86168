/*
 * Parses whole numbers as Integer with a minimum of zero. It also rejects any value below the
 * linear days of the panel's model, so zero time can never come before linear time.
 */
package com.ib.nia.omed.view.seriesnav;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/** Formats the zero time field: whole days, not before the panel's linear time. */
class ZeroTimeFormatter extends NumberFormatter {
	private static final long serialVersionUID = 1L;

	private final LendingYieldPanel panel;

	ZeroTimeFormatter(LendingYieldPanel panel, JFormattedTextField field) {
		super(new DecimalFormat("0"));
		this.panel = panel;
		setValueClass(Integer.class);
		setMinimum(0);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		Object value = super.stringToValue(text);
		// With 30 linear days, "20" throws while "30" and "45" pass. Without a model only the
		// minimum of zero applies.
		if (panel.getModel() != null && value instanceof Integer && (Integer) value < panel.getModel().getLinearDays()) {
			throw new ParseException(text, 0);
		}
		return value;
	}
}
