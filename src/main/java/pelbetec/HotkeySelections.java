/*
 * Builds one selection item per row, carrying the row's market data, the window and the source.
 */
package pelbetec;

import java.awt.Window;

import belvalio.WindowGroup;

import jclient.BaseRow;

import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;

/**
 * Turns selected rows into selection items of the window and group they are in.
 */
public final class HotkeySelections {

    private HotkeySelections() {
    }

    public static SelectionItem[] create(BaseRow[] rows, WindowGroup group, Window window, SelectionSource source) {
        // Null rows give an empty array. A null entry gives an item with null market data at the
        // same index, so the indexes line up with the rows.
        if (rows == null) {
            return new SelectionItem[0];
        }
        SelectionItem[] items = new SelectionItem[rows.length];
        for (int i = 0; i < rows.length; i++) {
            items[i] = new SelectionItem(rows[i] != null ? rows[i].getMarketData() : null, null, window, source);
        }
        return items;
    }
}
