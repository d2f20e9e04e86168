/*
 * Holder for history-order options that cannot be instantiated; only the TimeAlignment enum lives
 * here.
 */
package rallero.esignal;

/**
 * Settings of history orders.
 */
public final class HistoryOrder {

    /** What a history request's start is rounded down to. */
    public enum TimeAlignment {
        NONE, MINUTE, HOUR, DAY
    }

    private HistoryOrder() {
    }
}
