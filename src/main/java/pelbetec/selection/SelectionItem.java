/*
 * Everything except the account is fixed at construction; the account is added later through
 * setAccountSpec. The context comes from the source, and is Context.UNKNOWN when there is no
 * source.
 */
package pelbetec.selection;

import java.awt.Window;

import jclient.ClientOrder;
import jclient.MarketData;

import jalrotor.def.AccountSpec;

/**
 * One selected thing (a contract, an order or both) with the window it was selected in.
 */
public class SelectionItem {
    private static boolean s_legacyMode;
    private static boolean s_modernMode;

    private final MarketData m_marketData;
    private final ClientOrder m_order;
    private final SelectionSource m_source;
    private final Window m_window;
    private AccountSpec m_accountSpec;

    /**
     * No window is given, so getWindow returns null for items built this way.
     */
    public SelectionItem(MarketData marketData, ClientOrder order, SelectionSource source) {
        this(marketData, order, null, source);
    }

    public SelectionItem(MarketData marketData, ClientOrder order, Window window, SelectionSource source) {
        m_marketData = marketData;
        m_order = order;
        m_window = window;
        m_source = source;
    }

    public static boolean isLegacyMode() {
        return s_legacyMode;
    }

    public static boolean isModernMode() {
        return s_modernMode;
    }

    public MarketData getMarketData() {
        return m_marketData;
    }

    public ClientOrder getOrder() {
        return m_order;
    }

    /**
     * Returns the same source as getSource.
     */
    public SelectionSource owner() {
        return m_source;
    }

    public SelectionSource getSource() {
        return m_source;
    }

    public Window getWindow() {
        return m_window;
    }

    public Context getContext() {
        return m_source != null ? m_source.context() : Context.UNKNOWN;
    }

    /** The account the item was selected under (a portfolio row's account), or null. */
    public AccountSpec accountSpec() {
        return m_accountSpec;
    }

    /**
     * Returns the same field as accountSpec(); it stays null until setAccountSpec is called.
     */
    public AccountSpec getAccountSpec() {
        return m_accountSpec;
    }

    /**
     * Changes the item in place, so every array holding this item sees the new account.
     */
    public void setAccountSpec(AccountSpec accountSpec) {
        m_accountSpec = accountSpec;
    }
}
