/*
 * Pairs a tick code with its key and turns the tick's values into client data. process reads the
 * binary form of the EMA tick into a rating cell. apply routes a text value by code to ratios, EMA
 * averages, a C-Screen quote, AltaVista data or ETF NAV units. The ETF NAV codes that set the last
 * or the close also recompute the NAV change from the stored last and close.
 */
package generictick;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jccp.MarketDataType;

import jclient.RatingCell;

import jutils.AppUtils;

/**
 * A generic tick kind: the id a quote request asks the server for and the name its values come
 * back under.
 */
public class GenericTickType {

    /**
     * The numeric code that the switches in process and apply select on.
     */
    private final int m_code;
    /**
     * Also serves as toString and appears in process's warnings.
     */
    private final String m_key;

    public GenericTickType(int code, String key) {
        m_code = code;
        m_key = key;
    }

    public int getCode() {
        return m_code;
    }

    public String getKey() {
        return m_key;
    }

    /**
     * Applies this tick's binary values to a record. The EMA tick holds a version int, a count and
     * that many pairs of int period and float average; periods 12, 26, 20, 50, 100 and 200 are kept.
     */
    public void process(int reqId, double time, byte[] data, RatingCell cell, int conid, MarketDataType type) {
        // Only code 311, the EMA tick, has a binary form here; other codes return without touching
        // the cell.
        if (m_code != 311)
            return;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // Skips the version int.
            in.readInt();
            Map<Integer, Double> values = new HashMap<>();
            // A count of zero or less reads no pairs, and a period sent twice keeps its last
            // average.
            for (int n = in.readInt(); n > 0; n--) {
                int period = in.readInt();
                values.put(period, (double) in.readFloat());
            }
            // The binary tick carries no signal values, so both signal slots are NaN and the
            // signal methods of EmaValues give null. A period missing from the tick also ends as
            // NaN.
            cell.setEmaValues(new EmaValues(ema(values, 12), ema(values, 26), Double.NaN, Double.NaN,
                    ema(values, 20), ema(values, 50), ema(values, 100), ema(values, 200)));
            cell.fireUpdate();
        } catch (IOException e) {
            // A short array ends in EOFException, and the values read so far are discarded, since
            // setEmaValues is never reached.
            AppUtils.warn("Invalid " + m_key + " tick for " + conid + ": " + e);
        }
    }

    /**
     * Applies the tick's text value, as a quote answer carries it, to the contract's data: the
     * fundamentals ratios (KEY=value;...), the EMA tick's eight averages (see EmaValues.parse), the ETF NAV ticks' units (bid;ask, last, close;prior
     * close, intraday last), the C-Screen quote (source;detail;time;bid;bid size;ask;ask size;status), the AltaVista fiscal years
     * and fund data (KEY=values;...); the NAV change follows the last and the close.
     */
    public void apply(jclient.MarketData data, String value) {
        // Parse errors in the text, such as a missing field or a non-number, are not caught and
        // reach the caller.
        String[] v = value.split(";");
        // Fetched for every code, though only the ETF NAV cases use it.
        jclient.record.MarketDataUnitValues units = data.labelLayout();
        switch (m_code) {
            case 258:
                data.getRatios().update(value);
                return;
            case 311:
                data.record().setEmaValues(EmaValues.parse(value));
                return;
            case 310:
                // Fields 3 and 5 are prices, fields 4 and 6 are sizes, and field 7 must name a
                // CScreenQuoteStatus constant.
                data.setCScreenQuote(new feature.cscreen.CScreenQuote(v[0], v[1], v[2], Double.parseDouble(v[3]), Integer.parseInt(v[4]),
                        Double.parseDouble(v[5]), Integer.parseInt(v[6]), feature.cscreen.CScreenQuoteStatus.valueOf(v[7])));
                return;
            case 620:
                data.ratingCell().setValue(feature.altavista.FiscalYearData.parse(value));
                return;
            case 621:
                data.ratingCell().setValue(feature.altavista.FundData.parse(value));
                return;
            case 576:
                // Bid and ask return at once, so they leave the NAV change as it was.
                units.setValue(jclient.record.MarketDataUnit.ETF_NAV_BID, Double.parseDouble(v[0]));
                units.setValue(jclient.record.MarketDataUnit.ETF_NAV_ASK, Double.parseDouble(v[1]));
                return;
            case 577:
            case 579:
                units.setValue(jclient.record.MarketDataUnit.ETF_NAV_LAST_TO_USE, Double.parseDouble(v[0]));
                // A break, not a return, so the change below is recomputed with the new last.
                break;
            case 578:
                units.setValue(jclient.record.MarketDataUnit.ETF_NAV_CLOSE, Double.parseDouble(v[0]));
                // A missing prior close is stored as NaN.
                units.setValue(jclient.record.MarketDataUnit.ETF_NAV_PRIOR_CLOSE, v.length > 1 ? Double.parseDouble(v[1]) : Double.NaN);
                break;
            default:
                return;
        }
        // Reached only from codes 577, 578 and 579. With a last of 50.5 and a close of 50, the
        // change is 0.5 and the percent change 0.01 as a fraction. A close of 0 gives an infinite
        // or NaN ratio, since double division does not throw.
        double last = units.getValue(jclient.record.MarketDataUnit.ETF_NAV_LAST_TO_USE);
        double close = units.getValue(jclient.record.MarketDataUnit.ETF_NAV_CLOSE);
        units.setValue(jclient.record.MarketDataUnit.ETF_NAV_CHANGE, last - close);
        units.setValue(jclient.record.MarketDataUnit.ETF_NAV_PCT_CHANGE, (last - close) / close);
    }

    private static double ema(Map<Integer, Double> values, int period) {
        // A period the tick did not send maps to NaN, which EmaValues treats as missing.
        Double v = values.get(period);
        return v == null ? Double.NaN : v;
    }

    @Override
    public String toString() {
        return m_key;
    }
}
