package portfolio.model;

import java.util.ArrayList;
import java.util.List;

import jfix.FixTags;

import jmarketrules.PriceAdjustment;

/**
 * Reads the trades of a simulated trade message (tag=value fields separated by SOH or '|'): each
 * trade starts at a conid field and takes the side and price fields that follow it.
 */
public class TradeParser {

    private final List<SimulatedTrade> m_trades = new ArrayList<SimulatedTrade>();

    public TradeParser(String message) {
        int conid = 0;
        char side = 0;
        String price = null;
        boolean inTrade = false;
        for (String field : message.split("[\u0001|]")) {
            int eq = field.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            int tag = Integer.parseInt(field.substring(0, eq).trim());
            String value = field.substring(eq + 1).trim();
            if (tag == FixTags.CONID) {
                if (inTrade) {
                    add(conid, side, price);
                }
                conid = Integer.parseInt(value);
                side = 0;
                price = null;
                inTrade = true;
            } else if (tag == FixTags.SIDE && !value.isEmpty()) {
                side = value.charAt(0);
            } else if (tag == FixTags.PRICE) {
                price = value;
            }
        }
        if (inTrade) {
            add(conid, side, price);
        }
    }

    private void add(int conid, char side, String price) {
        m_trades.add(new SimulatedTrade(conid, null, side, price == null ? null : new PriceAdjustment(price)));
    }

    public List<SimulatedTrade> trades() {
        return m_trades;
    }
}
