/*
 * Tells whether an order state counts as live: SUBMITTED or ACKNOWLEDGED are live, and any other
 * state, or null, is not.
 */
package jfix;

public class StatusUtils {

    /** Whether an order in this state works at the exchange: sent and not yet filled, cancelled or rejected. */
    public static boolean isLive(jclient.ClientOrder.State state) {
        return state == jclient.ClientOrder.State.SUBMITTED || state == jclient.ClientOrder.State.ACKNOWLEDGED;
    }
}
