/*
 * Keeps a named portfolio's positions in a list where each pair of conid and dimension appears at
 * most once, guarded by the object's lock. Every way in (setPosition, update, add) ends in
 * setPosition, which replaces a matching entry in place or appends a new one. Readers get snapshot
 * copies, and position merges every dimension of one conid into one result.
 */
package portfolio.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jalrotor.PortfolioType;

import jclient.ClientSession;

import portfolio.PortfolioPosition;

/**
 * The positions of one portfolio (an account's, a model's or a what-if one) that the risk tools
 * and the portfolio windows read.
 */
public class PortfolioAccount {

    private final String m_name;
    private final PortfolioType m_portfolioType;
    private final boolean m_real;
    private final List<PositionInfo> m_positions = new ArrayList<PositionInfo>();

    public PortfolioAccount(String name, PortfolioType portfolioType, boolean real) {
        m_name = name;
        m_portfolioType = portfolioType;
        m_real = real;
    }

    public String getName() {
        return m_name;
    }

    public PortfolioType getPortfolioType() {
        return m_portfolioType;
    }

    /**
     * A real portfolio holds the account's traded positions only.
     */
    public boolean isReal() {
        return m_real;
    }

    public synchronized List<PositionInfo> getPositions() {
        // The list is copied under the lock, so later changes do not show in the returned list.
        return Collections.unmodifiableList(new ArrayList<PositionInfo>(m_positions));
    }

    /**
     * Puts the position in, in place of the one of the same contract and dimension.
     */
    public synchronized void setPosition(PositionInfo position) {
        for (int i = 0; i < m_positions.size(); i++) {
            PositionInfo old = m_positions.get(i);
            // Dimensions are compared with Objects.equals, so two null dimensions count as the
            // same.
            if (old.getConid() == position.getConid() && java.util.Objects.equals(old.getDimension(), position.getDimension())) {
                m_positions.set(i, position);
                return;
            }
        }
        m_positions.add(position);
    }

    /**
     * Puts in a position entered by hand: its size, described by the item, at no average price.
     */
    public void update(PortfolioItem item) {
        int conid = item.getContract().getConid();
        // Market data is null when no client session exists.
        PositionInfo position = new PositionInfo(conid, ClientSession.getInstance() == null ? null
            : ClientSession.getInstance().getMarketData(conid), item.getSize(), 0);
        position.setLabel(item.getDescription());
        setPosition(position);
    }

    public Iterator<PositionInfo> positions() {
        return getPositions().iterator();
    }

    /** Puts in a position entered elsewhere, by its contract, size, account and symbol. */
    public void add(PortfolioPosition position) {
        // A PositionInfo is stored as it is; any other position is copied into a new PositionInfo
        // with a zero average price.
        PositionInfo info = position instanceof PositionInfo ? (PositionInfo) position
            : new PositionInfo(position.conid(), position.marketData(), position.quantity(), 0);
        // Only a newly built PositionInfo gets the account and symbol copied over; a passed-in
        // PositionInfo keeps its own.
        if (info != position) {
            info.setAccount(position.account());
            info.setLabel(position.symbol());
        }
        setPosition(info);
    }

    public synchronized void removePosition(int conid) {
        // Removes the conid from every dimension at once.
        m_positions.removeIf(p -> p.getConid() == conid);
    }

    public synchronized PositionInfo position(int conid) {
        PositionInfo found = null;
        for (PositionInfo position : m_positions) {
            if (position.getConid() == conid) {
                // Example: the same conid in two dimensions gives first.merge(second), and a conid
                // that is absent returns null.
                found = found == null ? position : found.merge(position);
            }
        }
        return found;
    }
}
