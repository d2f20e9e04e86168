/*
 * A tool hotkey for the quote details context with a Snapshot label. It has no openTool, so it
 * works only when a group window takes the selection.
 */
package pelbetec;

import jclient.MarketData;

import pelbetec.selection.SelectedRow;

import trader.common.tag.ColumnTag;

/**
 * The snapshot market data button: its label names the selected row's contract.
 */
public class SnapshotMDAction extends ToolHotkeyAction {
    private static final ColumnTag SNAPSHOT = new ColumnTag("SNAPSHOT", "Snapshot");

    public SnapshotMDAction() {
        super(SNAPSHOT, pelbetec.selection.Context.QUOTE_DETAILS);
    }

    public static String labelFor(SelectedRow row) {
        MarketData data = row != null ? row.getMarketData() : null;
        // A null row or empty data gives just Snapshot; otherwise the symbol follows, as in
        // Snapshot XYZ.
        return data == null || MarketData.isNullOrEmpty(data) ? SNAPSHOT.getText() : SNAPSHOT.getText() + " " + data.getSymbol();
    }
}
