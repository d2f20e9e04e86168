/*
 * Turns a line into a single bid/ask QuoteUpdate, looking only at level-0 entries and keeping, for
 * each side, the last one seen.
 */
package jclient.record;

import jccp.QuoteUpdate;
import jccp.QuoteValue;
import jclient.MarketData;
import rallero.TopQuote;

/**
 * Reads one line of a recorded depth feed into a quote update. A line holds entries separated by
 * ',', each "&lt;op&gt;&lt;side&gt;/&lt;level&gt;/&lt;size&gt;@&lt;price&gt;" (op i insert, u update; side b bid,
 * a ask), for example "ib/0/100@96.84,ia/0/200@96.86". The top level (0) of each side sets the
 * update's price, in minimum ticks, and size.
 */
public final class DepthRecordParser {
    private DepthRecordParser() {
    }

    public static QuoteUpdate parseLine(MarketData ticker, String line, double minTick) {
        QuoteUpdate update = new QuoteUpdate(ticker, minTick, TopQuote.BID_ASK);
        for (String entry : line.split(",")) {
            String[] parts = entry.trim().split("[/@]");
            // Skips entries that do not split into four parts, whose op is not two letters, or
            // whose level is not exactly "0"; the operation letter itself is not checked.
            if (parts.length != 4 || parts[0].length() != 2 || !"0".equals(parts[1])) {
                continue;
            }
            QuoteValue size = new QuoteValue(1, Long.parseLong(parts[2]));
            // The price is counted in ticks: 96.84 with a minTick of 0.01 gives 9684.
            QuoteValue price = new QuoteValue(1, Math.round(Double.parseDouble(parts[3]) / minTick));
            if (parts[0].charAt(1) == 'b') {
                update.setBid(price);
                update.setBidSize(size);
            } else if (parts[0].charAt(1) == 'a') {
                update.setAsk(price);
                update.setAskSize(size);
            }
        }
        return update;
    }
}
