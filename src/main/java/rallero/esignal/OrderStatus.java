/*
 * A two-state flag for each order, set to either NEW or DONE.
 */
package rallero.esignal;

/**
 * Whether an order's request was sent.
 */
public enum OrderStatus {
    NEW, DONE
}
