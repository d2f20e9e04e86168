/*
 * Static helpers for the quote tables. bind and unbind work through the row's subscribed flag:
 * bind requests a quote and sets the flag, and unbind only clears it. A row bound again after
 * unbind therefore requests its quote again.
 */
package feature.mdbuttons;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;
import jclient.record.KeepAlivePreference;

import jtable.basic.ColumnAwareTable;
import jtable.jtsrow.JtsRow;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * The market-data buttons of the quote tables: a row that shows them subscribes its contract's
 * market data while it is in the table.
 */
public final class MdButtons {

    private MdButtons() {
    }

    public static OverlineModel<JtsRow> createOverline(OverlineDataType type, MarketDataType dataType, KeepAlivePreference preference,
            boolean keepAlive) {
        return OverlineModels.create(type, dataType, preference, keepAlive);
    }

    /** Subscribes the market data of a row added to the table. */
    public static void bind(MarketRowData row, MdButtonAware<?> table) {
        MarketData data = row.getRowMarketData();
        // Rows without market data and rows already subscribed are skipped, so binding twice sends
        // only one request.
        if (MarketData.isNullOrEmpty(data) || row.isSubscribed()) {
            return;
        }
        // The flag is set before the request, so the row already counts as subscribed if the
        // request throws.
        row.setSubscribed(true);
        ClientSession.getInstance().requestQuote(data);
    }

    /** Ends the subscription of a row removed from the table. */
    public static void unbind(MarketRowData row, ColumnAwareTable table) {
        row.setSubscribed(false);
    }

    /** A quote stream is active while quotes come in on it. */
    public static boolean isActive(trader.common.data.QuoteStream stream) {
        // A null stream counts as inactive.
        return stream != null && stream.isEnabledFlag();
    }

    /** Repaints the table's buttons after its layout changed. */
    public static Runnable layoutTask(Component table) {
        // The task only repaints and does not revalidate.
        return table::repaint;
    }
}
