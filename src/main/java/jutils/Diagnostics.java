/*
 * Counts every error passed to report and forwards it to the subclass's handle; the count keeps
 * growing until reset.
 */
package jutils;

/** Collects the errors that a tool reports, until it is reset. */
public abstract class Diagnostics {
    private int errorCount;

    /** Handles one error; highlighted ones are shown to the user by the subclass. */
    public abstract void handle(Throwable err, boolean highlight);

    public synchronized void report(Throwable err, boolean highlight) {
        // Counted before handle runs, so an error whose handler throws is still counted; handle
        // runs while this object's lock is held.
        errorCount++;
        handle(err, highlight);
    }

    public synchronized int getErrorCount() {
        return errorCount;
    }

    public synchronized void reset() {
        errorCount = 0;
    }
}
