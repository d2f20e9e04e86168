package jfix;

/**
 * A request to create orders from rows of a window, told of each order's outcome.
 */
public interface OrderRequest {
}
