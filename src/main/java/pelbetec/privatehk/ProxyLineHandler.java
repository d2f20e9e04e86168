package pelbetec.privatehk;

import java.util.function.Consumer;

import jccp.QuoteUpdate;

/** Takes each depth entry decoded from a proxy dump line and hands it to the feed's callback. */
class ProxyLineHandler implements Consumer<QuoteUpdate> {
    private final SimulationManager m_manager;
    private final Consumer<QuoteUpdate> m_callback;

    ProxyLineHandler(SimulationManager manager, Consumer<QuoteUpdate> callback) {
        m_manager = manager;
        m_callback = callback;
    }

    @Override
    public void accept(QuoteUpdate entry) {
        if (entry != null) {
            m_callback.accept(entry);
        }
    }
}
