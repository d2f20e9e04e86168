/*
 * Runnable wrapper around notifyWindows for its table, so the call can be handed to a scheduler
 * instead of being made at once.
 */
package feature.calendars.ui;

/**
 * Publishes the calendar's selected contract to the linked windows, at most once a second.
 */
class SelectionNotifyTask implements Runnable {
    final CalendarTable<?> table;

    SelectionNotifyTask(CalendarTable<?> table) {
        this.table = table;
    }

    @Override
    public void run() {
        CalendarTable.notifyWindows(table);
    }
}
