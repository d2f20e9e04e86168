/*
 * Parses the curves-per-row text as a whole number of at least 1 and, on each successful parse,
 * pushes the value to the plot mode panel's current controller.
 */
package com.ib.nia.omed.view;

import java.text.ParseException;

import javax.swing.text.NumberFormatter;

import com.ib.nia.omed.model.PlotController;

/**
 * Formatter of the plot mode panel's curves-per-row field: it takes whole positive numbers and
 * hands each committed one to the panel's controller.
 */
class MaxCurvesFormatter extends NumberFormatter {
	private static final long serialVersionUID = 1L;

	private final PlotModePanel panel;

	MaxCurvesFormatter(PlotModePanel panel) {
		super(java.text.NumberFormat.getIntegerInstance());
		this.panel = panel;
		setValueClass(Integer.class);
		setMinimum(1);
		// With invalid edits allowed and no commit on valid edits, parsing, and with it the
		// controller update, runs when the field commits rather than on each keystroke.
		setAllowsInvalid(true);
		setCommitsOnValidEdit(false);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		// Blank text yields a null value and leaves the controller unchanged.
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		// The parent parse enforces the minimum and throws ParseException below 1, so the
		// controller never receives 0 or a negative count.
		Object value = super.stringToValue(text.trim());
		PlotController controller = PlotModePanel.getController(panel);
		// With no controller the parsed value is still returned, so the field keeps it.
		if (controller != null && value instanceof Integer) {
			controller.setMaxCurvesPerRow((Integer) value);
		}
		return value;
	}
}
