/*
 * Every component lookup goes through SelectionSource.of; when it finds nothing, selection falls
 * back to the rows in the session's hotkey selection context. The many one-line public methods are
 * aliases of selectedMarketData, selectedOrder, windowOf or WindowGroup's lookups, so changing
 * those changes every alias. The remaining helpers turn rows, or a resolved contract and order,
 * into selection items.
 */
package pelbetec.selection;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import belvalio.WindowGroup;

import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.MarketData;

/**
 * Finds the selection of a component (through the nearest ancestor that provides one) and reads
 * contracts and orders out of selection items.
 */
public final class SelectionUtils {
    /**
     * A shared empty result for toSelections and resolve; callers get this same instance each
     * time.
     */
    private static final SelectionItem[] NONE = new SelectionItem[0];

    private SelectionUtils() {
    }

    /** The selection source of the component or of its nearest ancestor that has one; null if none. */
    public static SelectionSource selectionSource(Component component) {
        return SelectionSource.of(component);
    }

    /**
     * The selection of the component; where no part of it provides one, the rows that the table
     * last selected or showed its pop-up menu for (the session's hotkey selection context).
     */
    public static SelectionItem[] selection(Component component) {
        SelectionSource source = selectionSource(component);
        return source != null ? source.selection() : popupRow();
    }

    static SelectionItem[] popupRow() {
        // With no session instance there are no rows, so the result is empty.
        jclient.ClientSession session = jclient.ClientSession.getInstance();
        BaseRow[] rows = session != null ? session.hotkeys().selectionContext().rows() : new BaseRow[0];
        // Rows whose contract is null or empty per MarketData.isNullOrEmpty are dropped, so the
        // result can be shorter than the rows. Kept items have no order, no window and the DEFAULT
        // source.
        return java.util.Arrays.stream(rows).map(BaseRow::getMarketData).filter(data -> !MarketData.isNullOrEmpty(data))
            .map(data -> new SelectionItem(data, null, SelectionSource.DEFAULT)).toArray(SelectionItem[]::new);
    }

    public static boolean hasSelection(SelectionItem[] items) {
        // Null and zero-length arrays both count as no selection.
        return items != null && items.length > 0;
    }

    public static MarketData[] marketData(SelectionItem[] items) {
        if (items == null) {
            return new MarketData[0];
        }
        // There is one slot per item, null where the item or its contract is null, so indexes line
        // up with the input.
        MarketData[] result = new MarketData[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = items[i] != null ? items[i].getMarketData() : null;
        }
        return result;
    }

    /** The order of the first item that has one, or null. */
    public static ClientOrder order(SelectionItem[] items) {
        if (items != null) {
            for (SelectionItem item : items) {
                if (item != null && item.getOrder() != null) {
                    return item.getOrder();
                }
            }
        }
        return null;
    }

    /** The contract of the first selected item, or null. */
    public static MarketData selectedMarketData(Component component) {
        SelectionItem[] items = selection(component);
        // Only the first item is looked at: if it has no contract, the result is null even when
        // later items have one.
        return items.length > 0 && items[0] != null ? items[0].getMarketData() : null;
    }

    /**
     * This method and the five below are aliases of selectedMarketData.
     */
    public static MarketData getSelectedMarketData(Component component) {
        return selectedMarketData(component);
    }

    public static MarketData getMarketData(Component component) {
        return selectedMarketData(component);
    }

    public static MarketData getSelected(Component component) {
        return selectedMarketData(component);
    }

    public static MarketData selectedContract(Component component) {
        return selectedMarketData(component);
    }

    public static MarketData getSelectedContract(Component component) {
        return selectedMarketData(component);
    }

    public static MarketData contractFor(Component component) {
        return selectedMarketData(component);
    }

    public static ClientOrder selectedOrder(Component component) {
        // Unlike the contract lookups, this takes the first item that has an order, not simply the
        // first item.
        return order(selection(component));
    }

    /**
     * This method and the two below are aliases of selectedOrder.
     */
    public static ClientOrder getSelectedOrder(Component component) {
        return selectedOrder(component);
    }

    public static ClientOrder getOrder(Component component) {
        return selectedOrder(component);
    }

    public static ClientOrder orderFor(Component component) {
        return selectedOrder(component);
    }

    public static Window windowOf(Component component) {
        // A component that is not inside any window gives null.
        return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
    }

    public static Window getWindow(Component component) {
        return windowOf(component);
    }

    public static WindowGroup groupOf(Component component) {
        return WindowGroup.groupOf(component);
    }

    public static WindowGroup getWindowGroup(Component component) {
        return WindowGroup.groupOf(component);
    }

    /**
     * Java picks the overload by the declared argument type, so a Component held in an Object
     * variable goes to groupOfObject, not groupOf.
     */
    public static WindowGroup getWindowGroup(Object source) {
        return WindowGroup.groupOfObject(source);
    }

    /** One item per row, in the window and group of the source's owner. */
    public static SelectionItem[] toSelections(BaseRow[] rows, SelectionSource source) {
        if (rows == null) {
            return NONE;
        }
        SelectionItem[] items = new SelectionItem[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // A null row still yields an item, with a null contract, so the result keeps one item
            // per row. Every item has no order and no window.
            items[i] = new SelectionItem(rows[i] != null ? rows[i].getMarketData() : null, null, source);
        }
        return items;
    }

    /** The items for a resolved contract (and order) selected in the component. */
    public static SelectionItem[] resolve(MarketData marketData, ClientOrder order, SelectionSource source, Component component) {
        // With neither a contract nor an order, the shared empty array is returned; otherwise
        // exactly one item is made, carrying the component's window.
        if (marketData == null && order == null) {
            return NONE;
        }
        Window window = windowOf(component);
        return new SelectionItem[] {new SelectionItem(marketData, order, window, source)};
    }
}
