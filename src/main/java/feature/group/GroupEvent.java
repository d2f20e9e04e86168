/*
 * Carries a published selection from WindowManager.publish to the group's members: the group, the
 * selected items and the source window, all fixed at construction.
 */
package feature.group;

import java.awt.Window;

import belvalio.WindowGroup;

import pelbetec.selection.SelectionItem;

/**
 * A selection published in a window link group, from the window that made it.
 */
public class GroupEvent {

    private final WindowGroup m_group;
    private final SelectionItem[] m_items;
    private final Window m_source;

    public GroupEvent(WindowGroup group, SelectionItem[] items, Window source) {
        m_group = group;
        // The caller's array is kept as it is, and getItems returns that same array, so later
        // changes to it show through.
        m_items = items;
        m_source = source;
    }

    public WindowGroup getGroup() {
        return m_group;
    }

    public SelectionItem[] getItems() {
        return m_items;
    }

    public Window getSource() {
        return m_source;
    }

    /** The contract of the first selected item, for the charts of the group; null when none. */
    public belvalio.chart.ChartContract contract() {
        // Only the first item counts, and its market data is wrapped in a new object on each call.
        return m_items == null || m_items.length == 0 || m_items[0].getMarketData() == null ? null
            : new belvalio.chart.ChartContractData(m_items[0].getMarketData());
    }
}
