/*
 * A single-constant enum: factory returns the constant itself, and createRequest makes a new
 * ComboRequest of this constant and the listener on each call.
 */
package jcomb.strategy;

import trader.common.data.DataListener;

/**
 * How a combo's legs are priced and routed; its factory makes the requests for combos built this
 * way.
 */
public enum ComboStrategy {
    DEFAULT;

    public ComboStrategy factory() {
        return this;
    }

    /** A request whose combo's market data goes to the listener once the combo is defined. */
    public ComboRequest createRequest(DataListener listener) {
        return new ComboRequest(this, listener);
    }
}
