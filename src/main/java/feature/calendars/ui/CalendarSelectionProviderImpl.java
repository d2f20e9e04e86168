/*
 * Answers selection queries for one calendar table by delegating to it. The table computes the
 * items, receiving this provider as the argument, and the table itself is the target, under the
 * company-calendar context.
 */
package feature.calendars.ui;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionTarget;

/**
 * The selection of a calendar table: the resolved contract of its selected row.
 */
class CalendarSelectionProviderImpl implements CalendarSelectionProvider {
    /**
     * Package-visible and fixed at construction, so each provider always answers for the same
     * table.
     */
    final CalendarTable<?> table;

    CalendarSelectionProviderImpl(CalendarTable<?> table) {
        this.table = table;
    }

    @Override
    public SelectionItem[] selection() {
        return table.getSelections(this);
    }

    @Override
    public Context context() {
        return Context.COMPANY_CALENDAR;
    }

    @Override
    public SelectionTarget target() {
        return table;
    }
}
