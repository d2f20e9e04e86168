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
public class TickType2 {

    private final int m_code;
    private final String m_key;

    public TickType2(int code, String key) {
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
        if (m_code != 311)
            return;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            in.readInt();
            Map<Integer, Double> values = new HashMap<>();
            for (int n = in.readInt(); n > 0; n--) {
                int period = in.readInt();
                values.put(period, (double) in.readFloat());
            }
            cell.setEmaValues(new EmaValues(ema(values, 12), ema(values, 26), Double.NaN, Double.NaN,
                    ema(values, 20), ema(values, 50), ema(values, 100), ema(values, 200)));
            cell.fireUpdate();
        } catch (IOException e) {
            AppUtils.warn("Invalid " + m_key + " tick for " + conid + ": " + e);
        }
    }

    private static double ema(Map<Integer, Double> values, int period) {
        Double v = values.get(period);
        return v == null ? Double.NaN : v;
    }

    @Override
    public String toString() {
        return m_key;
    }
}
