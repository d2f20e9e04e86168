package jutils;

/** Delays between retries: one second, doubled after each retry up to the limit of doublings. */
public class RetryCounter {
    private static final int FIRST_DELAY_MILLIS = 1000;

    private final int limit;
    private int retries;

    public RetryCounter(int limit) {
        this.limit = limit;
    }

    public synchronized int nextDelay() {
        int delay = FIRST_DELAY_MILLIS << Math.min(retries, limit);
        retries++;
        return delay;
    }

    public synchronized int getRetries() {
        return retries;
    }
}
