/*
 * Picks one price from a contract's record and formats it for an axis marker, as a price or as a
 * percent change from the close.
 */
package hmdscore.data;

import com.ib.chart.charting.gui.PriceFormat;

import jclient.MarketData;
import jclient.Record;
import jclient.record.ChangeMode;
import jclient.record.KeepAlivePreference;

import jutils.AppUtils;

/** A price of the contract's quote that a chart marks on its price axis. */
public enum MarkerPrice {
    LAST, BID, ASK, CLOSE;

    public double of(MarketData data) {
        // A null entry or a null record gives NaN for every price.
        Record record = (data == null) ? null : data.record();
        if (record == null)
            return Double.NaN;
        switch (this) {
            case LAST: return record.getLast();
            case BID: return record.getBid();
            case ASK: return record.getAsk();
            // CLOSE reads getClosePrice(), not getClose().
            default: return record.getClosePrice();
        }
    }

    public static Value topData(MarketData data, KeepAlivePreference preference, MarkerPrice price) {
        // The close is always read along with the chosen price, so text() can compute the percent
        // change.
        return new Value(data, price.of(data), CLOSE.of(data));
    }

    /** One marked price with the close it changed from. */
    public static final class Value {
        private final MarketData m_data;
        private final double m_price;
        private final double m_close;

        Value(MarketData data, double price, double close) {
            m_data = data;
            m_price = price;
            m_close = close;
        }

        public double price() {
            return m_price;
        }

        public String text(ChangeMode mode) {
            // An invalid price gives empty text in every mode.
            if (!AppUtils.isValid(m_price))
                return "";
            if (mode == ChangeMode.PERCENT)
                return AppUtils.isValid(m_close) && m_close != 0 ? String.format("%+.2f%%", (m_price - m_close) / m_close * 100) : "";
            // Empty market data has no price format, so the raw double is shown, for example
            // "105.0".
            return MarketData.isEmpty(m_data) ? String.valueOf(m_price) : new PriceFormat(m_data).format(m_price);
        }
    }
}
