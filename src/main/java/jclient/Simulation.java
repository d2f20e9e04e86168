package jclient;

import generictick.IndexCapability;

/** What the simulation console changes in the session's data: frozen quotes and index capabilities. */
public class Simulation {
    private final ClientSession m_session;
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
            m_session.getMarketDataService().indexCapabilities().capability(data, capability);
        }
    }

    public FrozenSimulator frozenSimulator() {
        return m_frozenSimulator;
    }

    public IndexSimulator indexSimulator() {
        return m_indexSimulator;
    }
}
