/*
 * A callback with a single method that takes no arguments and returns nothing.
 */
package jconnection;

public interface InducedReconnectListener {
    void onInducedReconnectFinished();
}
