/*
 * An immutable pair of a strategy and a listener, made by ComboStrategy.createRequest; it only
 * carries them and sends nothing itself.
 */
package jcomb.strategy;

import trader.common.data.DataListener;

/**
 * A request to define a combo and get its market data.
 */
public class ComboRequest {

    private final ComboStrategy m_strategy;
    private final DataListener m_listener;

    public ComboRequest(ComboStrategy strategy, DataListener listener) {
        m_strategy = strategy;
        m_listener = listener;
    }

    public ComboStrategy strategy() {
        return m_strategy;
    }

    public DataListener listener() {
        return m_listener;
    }
}
