/*
 * Records each correlation request as a three-element array holding the first contract, the second
 * contract and the listener, in that order.
 */
package feature.hedging;

import java.util.ArrayList;
import java.util.List;

import jclient.MarketData;

/**
 * Asks for the correlation of two contracts; the requests wait here for their answers.
 */
public class CorrelationRequester {

    private final List<Object[]> m_requests = new ArrayList<>();

    public void request(MarketData first, MarketData second, Object listener) {
        m_requests.add(new Object[] { first, second, listener });
    }

    public int pendingCount() {
        return m_requests.size();
    }
}
