/*
 * A single-method callback through which an order is given its request's error code.
 */
package rallero.esignal;

/**
 * Receives the feed's error for an order's request.
 */
public interface OrderListener {

    void onError2(int err);
}
