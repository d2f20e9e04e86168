/*
 * A Runnable that keeps its table from construction; each run calls layoutToFit on it, so it can
 * be queued again and again.
 */
package feature.calendars.ui;

/**
 * Fits the calendar's columns to its view once a burst of changes is over.
 */
class FitTask implements Runnable {
    final CalendarTable<?> table;

    FitTask(CalendarTable<?> table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.layoutToFit();
    }
}
