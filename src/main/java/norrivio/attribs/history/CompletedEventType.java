/*
 * Names the four ways an order can complete; FILTER is the array from values(), so it holds all
 * four in declaration order.
 */
package norrivio.attribs.history;

/**
 * The kinds of completion events an order's history records.
 */
public enum CompletedEventType {
    FILL, CANCEL, REJECT, EXPIRE;

    /** Every kind the completed-order blink filter counts. */
    public static final CompletedEventType[] FILTER = values();
}
