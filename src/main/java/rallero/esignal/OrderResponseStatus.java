/*
 * Lists the four states a feed answer can be in for an order.
 */
package rallero.esignal;

/**
 * What the feed answered to an order's request so far.
 */
public enum OrderResponseStatus {
    UNKNOWN, OK, COMPLETED, ERROR
}
