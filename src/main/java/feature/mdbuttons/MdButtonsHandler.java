/*
 * Requests the underlying's quote once on construction and again on each refresh, until destroy
 * sets the flag; after that, refresh does nothing.
 */
package feature.mdbuttons;

import com.ib.jolt.util.Destroyable;

import jclient.ClientSession;
import jclient.MarketData;

/**
 * The market-data buttons of an underlying shown in a view: the underlying's quote is requested
 * while the view lives; once the view destroys the handler, it asks no more.
 */
public class MdButtonsHandler implements Destroyable {
    private final MarketData m_underlying;
    /**
     * Never reset, so a destroyed handler stays silent for good.
     */
    private boolean m_destroyed;

    public MdButtonsHandler(MarketData underlying, Object context, Object parent) {
        m_underlying = underlying;
        refresh();
    }

    public void refresh() {
        // Also skips empty market data, and any call made before a client session exists.
        if (m_destroyed || MarketData.isNullOrEmpty(m_underlying) || ClientSession.getInstance() == null) {
            return;
        }
        ClientSession.getInstance().requestQuote(m_underlying);
    }

    public MarketData underlying() {
        return m_underlying;
    }

    @Override
    public void destroy() {
        m_destroyed = true;
    }
}
