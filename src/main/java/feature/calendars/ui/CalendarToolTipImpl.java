/*
 * A calendar tool tip bound to its table, built with the given style, whose text uses the font of
 * the passed component.
 */
package feature.calendars.ui;

import java.awt.Component;

import feature.ui.CalendarToolTip;

/**
 * The tool tip of a calendar table, in the table's font.
 */
class CalendarToolTipImpl extends CalendarToolTip {
    final CalendarTable<?> table;

    CalendarToolTipImpl(CalendarTable<?> table, Component component, int style, Object owner) {
        super(style);
        this.table = table;
        setComponent(table);
        setFont(component.getFont());
    }
}
