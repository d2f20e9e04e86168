/*
 * Names the three kinds of feed data an order can request.
 */
package rallero.esignal;

/**
 * The kind of data an order asks the eSignal feed for.
 */
public enum DataOrderType {
    QUOTE, HISTORY_TOS, INTERVAL_TOS
}
