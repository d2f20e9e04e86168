/*
 * Bundles the three things a month calendar panel needs into one value passed at construction;
 * each field is final and set once.
 */
package app.gui;

import calvarel.ia.GuiToolsIf.CalendarValueChangedIf;
import calvarel.ia.GuiToolsIf.DateFilterIf;

/** What a calendar panel is built from: who gets the chosen date, what closes it, which dates it offers. */
final class CalendarArgs {
	final CalendarValueChangedIf valueChangedHandler;
	final Runnable dismiss;
	/**
	 * MonthCalendarPanel.fill reads this for every day, so it must be non-null when the panel is
	 * built.
	 */
	final DateFilterIf dateFilter;

	CalendarArgs(CalendarValueChangedIf valueChangedHandler, Runnable dismiss, DateFilterIf dateFilter) {
		this.valueChangedHandler = valueChangedHandler;
		this.dismiss = dismiss;
		this.dateFilter = dateFilter;
	}
}
