/*
 * Each constant lazily creates one PortfolioAccount named after itself, real only for IB, and
 * keeps a concurrent map of currency positions; both are process-wide because enum constants are
 * single instances.
 */
package jalrotor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import portfolio.xml.PortfolioAccount;

/** The kinds of portfolio an account window shows; each kind holds its own positions and cash balances. */
public enum PortfolioType {
    IB(true),
    PENDING(false),
    WHAT_IF(false);

    private final boolean m_real;
    private PortfolioAccount m_portfolio;
    private final Map<String, CurrencyPosition> m_currencyPositions = new ConcurrentHashMap<>();

    PortfolioType(boolean real) {
        m_real = real;
    }

    /**
     * Synchronized so that two threads asking for the first time get the same account.
     */
    public synchronized PortfolioAccount portfolio() {
        if (m_portfolio == null) {
            m_portfolio = new PortfolioAccount(name(), this, m_real);
        }
        return m_portfolio;
    }

    public Map<String, CurrencyPosition> currencyPositionMap() {
        return m_currencyPositions;
    }
}
