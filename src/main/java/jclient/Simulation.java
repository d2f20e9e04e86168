/*
 * Groups the simulation console's controls over session data: freezing a contract's quotes,
 * setting an index's capability, marking contracts as simulated on an exchange, and making views
 * redraw. Inner classes that need the session are non-static and reach it through the enclosing
 * object, while MarketSimulator is static and keeps its own map.
 */
package jclient;

import generictick.IndexCapability;

/** What the simulation console changes in the session's data: frozen quotes and index capabilities. */
public class Simulation {
    private final ClientSession m_session;
    /**
     * One of each per Simulation, created with it; the getters always hand out the same instances.
     */
    private final FrozenSimulator m_frozenSimulator = new FrozenSimulator();
    private final IndexSimulator m_indexSimulator = new IndexSimulator();

    Simulation(ClientSession session) {
        m_session = session;
    }

    /** Switches contracts' quotes between frozen and regular. */
    public class FrozenSimulator {
        public void setFrozen(MarketData data, boolean frozen) {
            data.record().setFrozen(frozen, true);
        }
    }

    /** Sets which top of book an index has. */
    public class IndexSimulator {
        public void setIndexCapability(MarketData data, IndexCapability capability) {
            // Sets the capability in the market data service's index capabilities, so later reads
            // of that service see it.
            m_session.getMarketDataService().indexCapabilities().capability(data, capability);
        }
    }

    public FrozenSimulator frozenSimulator() {
        return m_frozenSimulator;
    }

    public IndexSimulator indexSimulator() {
        return m_indexSimulator;
    }

    /** The contracts whose market the console simulates, each on its exchange. */
    public static class MarketSimulator {
        /**
         * Keyed by conid, so two MarketData objects of one contract share an entry; the map is
         * concurrent so the console and readers can use it from different threads.
         */
        private final java.util.Map<Integer, String> m_simulated = new java.util.concurrent.ConcurrentHashMap<>();

        public void simulate(MarketData data, String exchange, boolean on) {
            if (on) {
                // Turning a contract on again replaces its exchange: on at one exchange and then
                // another leaves only the second.
                m_simulated.put(data.getConid(), exchange);
            } else {
                // Turning off a contract that was never simulated does nothing.
                m_simulated.remove(data.getConid());
            }
        }

        public String simulatedExchange(MarketData data) {
            // null means the contract is not simulated.
            return m_simulated.get(data.getConid());
        }
    }

    private final MarketSimulator m_marketSimulator = new MarketSimulator();

    public MarketSimulator marketSimulator() {
        return m_marketSimulator;
    }

    /** Tells the views of the session's contracts to show their lending rates again. */
    public class SlbRerateMgr {
        public void refreshObservers() {
            // Every contract the session's clients hold is notified with the widest scope and
            // observer type, so all their views redraw, not only those whose rate changed.
            for (MarketData data : m_session.clients().all()) {
                data.getObservable().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);
            }
        }
    }

    public SlbRerateMgr slbRerateMgr() {
        // A new object on every call; it holds no state of its own.
        return new SlbRerateMgr();
    }
}
