/*
 * Holds a contract's market data as one of its clients from construction until destroy removes it.
 * The client is named after the contract's symbol.
 */
package jclient;

import com.ib.jolt.util.Destroyable;

/** Keeps a contract's market data subscribed until it is destroyed. */
public class MarketDataSubscription implements ClientConnection, Destroyable {
    private final MarketData m_data;

    public MarketDataSubscription(MarketData data) {
        m_data = data;
        data.addClient(this);
    }

    @Override
    public String getClientName() {
        return "subscription:" + m_data.getSymbol();
    }

    @Override
    public void destroy() {
        m_data.removeClient(this);
    }
}
