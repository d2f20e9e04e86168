/*
 * Keeps a concurrent map from a contract's market data to its 5-second bar router, so lookups and
 * changes may come from different threads.
 */
package hmdscore.update;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jclient.MarketData;

/** The 5-second bar routers of the session, one a contract that a chart shows live. */
public class BarRouters {

    private final Map<MarketData, IBarRouter5Sec> m_routers = new ConcurrentHashMap<>();

    public void register(MarketData data, IBarRouter5Sec router) {
        // A second register for the same contract replaces the first router. The concurrent map
        // accepts no null key or value.
        m_routers.put(data, router);
    }

    public void unregister(MarketData data) {
        m_routers.remove(data);
    }

    /** The router of the contract, or null when no chart shows it live. */
    public IBarRouter5Sec routerFor(MarketData data) {
        return m_routers.get(data);
    }
}
