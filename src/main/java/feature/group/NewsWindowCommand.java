/*
 * Extends a selection item with a description, a contract key, an optional spread and the group to
 * route by, which WindowManager uses instead of the source window's group. The open action can be
 * changed at any time and is null until set.
 */
package feature.group;

import java.awt.Window;

import belvalio.WindowGroup;

import jclient.MarketData;

import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;

/**
 * A contract selected for the windows of a link group, with the action that opens a window for it
 * when none of the group shows it yet.
 */
public class NewsWindowCommand extends SelectionItem {

    private final String m_description;
    private final Object m_contractKey;
    private final Object m_spread;
    private final WindowGroup m_group;
    /**
     * WindowManager.open runs this only when no member or listener of the group took the
     * selection; null means nothing is opened.
     */
    private Runnable m_openAction;

    public NewsWindowCommand(MarketData contract, String description, Object contractKey, WindowGroup group, Window definer, SelectionSource source) {
        // The short form leaves the spread null.
        this(contract, description, contractKey, null, group, definer, source);
    }

    public NewsWindowCommand(MarketData contract, String description, Object contractKey, Object spread, WindowGroup group, Window definer, SelectionSource source) {
        super(contract, null, definer, source);
        m_group = group;
        m_description = description;
        m_contractKey = contractKey;
        m_spread = spread;
    }

    public WindowGroup getWindowGroup() {
        return m_group;
    }

    public String getDescription() {
        return m_description;
    }

    public Object getContractKey() {
        return m_contractKey;
    }

    public Object getSpread() {
        return m_spread;
    }

    public Runnable getOpenAction() {
        return m_openAction;
    }

    public void setOpenAction(Runnable openAction) {
        m_openAction = openAction;
    }
}
