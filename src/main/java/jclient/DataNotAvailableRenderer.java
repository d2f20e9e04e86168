/*
 * Holds only the subscription states that a cell without data can be in; the private constructor
 * means no instance is ever made.
 */
package jclient;

/** What a cell without data tells the user about subscribing to it. */
public final class DataNotAvailableRenderer {
    /** Whether the row's data can be had by subscribing. */
    public enum SubscriptionPossibility {
        SUBSCRIBED, NOT_SUBSCRIBED, NOT_AVAILABLE
    }

    private DataNotAvailableRenderer() {
    }
}
