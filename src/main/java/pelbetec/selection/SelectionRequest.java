/*
 * Holds the items to show, the page context and the originally selected items exactly as passed,
 * without copying or checking them.
 */
package pelbetec.selection;

import java.util.ArrayList;
import java.util.List;

import jclient.MarketData;

/**
 * Asks the linked windows to show the items; the source items are the ones that were selected.
 */
public class SelectionRequest {
    private final SelectionItem[] m_items;
    private final Context m_context;
    private final SelectionItem[] m_sourceItems;

    public SelectionRequest(SelectionItem[] items, Context context, SelectionItem[] sourceItems) {
        m_items = items;
        m_context = context;
        m_sourceItems = sourceItems;
    }

    public SelectionItem[] getItems() {
        return m_items;
    }

    public Context getContext() {
        return m_context;
    }

    public SelectionItem[] getSourceItems() {
        return m_sourceItems;
    }

    /**
     * Builds a new list on each call, in item order, skipping null items and items without a
     * contract. A null items array gives an empty list.
     */
    public List<MarketData> getMarketData() {
        List<MarketData> list = new ArrayList<>();
        for (SelectionItem item : m_items != null ? m_items : new SelectionItem[0]) {
            if (item != null && item.getMarketData() != null) {
                list.add(item.getMarketData());
            }
        }
        return list;
    }
}
