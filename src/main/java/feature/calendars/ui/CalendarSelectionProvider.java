package feature.calendars.ui;

import pelbetec.selection.SelectionSource;

/**
 * The selection a calendar table offers linked windows: the contract of its selected row.
 */
public interface CalendarSelectionProvider extends SelectionSource {
}
