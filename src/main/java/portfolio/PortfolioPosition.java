/*
 * Holds one position's contract id and size, both fixed at construction, with the holding account
 * and entry symbol attached later through setters. Market data is never stored: each call looks it
 * up from the current client session, so it reflects whatever the session holds at that moment. A
 * plain position has no legs and is shown only under the NONE aggregation.
 */
package portfolio;

import feature.combo.position.ComboPositionAggregation;

import jalrotor.def.AccountSpec;

import java.util.Collections;
import java.util.List;

import jclient.ClientSession;
import jclient.MarketData;

/**
 * A position of a portfolio: its contract's market data and its size, and the account that holds it.
 */
public class PortfolioPosition implements PortfolioEntry {

    private final int m_conid;
    private final double m_position;
    private AccountSpec m_account;
    private String m_symbol;

    public PortfolioPosition(int conid, double position) {
        m_conid = conid;
        m_position = position;
    }

    @Override
    public int conid() {
        return m_conid;
    }

    /** The session's market data of the position's contract. */
    public MarketData marketData() {
        ClientSession session = ClientSession.getInstance();
        // The result is null when no session exists yet, so callers must handle null.
        return session == null ? null : session.getMarketData(m_conid);
    }

    public double quantity() {
        return m_position;
    }

    /** The account that holds the position. */
    public AccountSpec account() {
        return m_account;
    }

    public void setAccount(AccountSpec account) {
        m_account = account;
    }

    /** The symbol the position was entered under. */
    public String symbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    /** The contract of the position; null while it is not resolved. */
    public MarketData contract() {
        // Delegates to marketData, so the result is null at least whenever no client session
        // exists.
        return marketData();
    }

    /**
     * Alias of quantity; both return the size fixed at construction.
     */
    public double position() {
        return quantity();
    }

    /** The legs of a combo position; none for a plain one. */
    public List<? extends PortfolioEntry> legs() {
        return Collections.emptyList();
    }

    public boolean isCombo() {
        return false;
    }

    /**
     * Whether the position shows under the given way of aggregating combo legs: a plain position is
     * a leg on its own, shown only where legs are not backed out into combos.
     */
    public boolean matchesAggregation(ComboPositionAggregation aggregation) {
        return aggregation == ComboPositionAggregation.NONE;
    }
}
