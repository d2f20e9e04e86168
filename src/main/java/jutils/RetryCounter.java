/*
 * Counts the attempts made and gives the wait before each one, growing by doubling.
 */
package jutils;

/** The first attempt goes at once; then the delays between retries: one second, doubled after each retry up to the limit of doublings. */
public class RetryCounter {
    private static final int FIRST_DELAY_MILLIS = 1000;

    private final int limit;
    private int retries;

    public RetryCounter(int limit) {
        this.limit = limit;
    }

    public synchronized int nextDelay() {
        // With limit 3 the delays run 0, 1000, 2000, 4000, 8000, 8000 ms; the shifted value fits
        // an int only for a limit up to 21.
        int delay = retries == 0 ? 0 : FIRST_DELAY_MILLIS << Math.min(retries - 1, limit);
        retries++;
        return delay;
    }

    public synchronized int getRetries() {
        return retries;
    }
}
