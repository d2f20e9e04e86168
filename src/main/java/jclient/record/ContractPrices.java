/*
 * A static price lookup with fallbacks. Only a value that is not NaN, is above zero and is not
 * Double.MAX_VALUE counts as a price, so 0 or the maximum falls through to the next choice.
 */
package jclient.record;

import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;

/** The price of a contract that calculations use: its last price, else the bid/ask midpoint, else the close. */
public final class ContractPrices {
    private ContractPrices() {
    }

    public static double priceOf(MarketData data) {
        if (MarketData.isEmpty(data)) {
            return Double.NaN;
        }
        jclient.Record record = data.record();
        if (isPrice(record.getLast())) {
            return record.getLast();
        }
        // For example, a NaN last with a bid of 99 and an ask of 101 gives 100; with a bid of 0
        // the close is tried, and a close of Double.MAX_VALUE gives NaN.
        if (isPrice(record.getBid()) && isPrice(record.getAsk())) {
            return (record.getBid() + record.getAsk()) / 2;
        }
        return isPrice(record.getClose()) ? record.getClose() : Double.NaN;
    }

    public static double priceOf(Contract contract) {
        // A null contract gives NaN; otherwise the session's market data for the contract's conid
        // is priced.
        return contract == null ? Double.NaN : priceOf(ClientSession.getInstance().getMarketData(contract.getConid()));
    }

    private static boolean isPrice(double value) {
        return !Double.isNaN(value) && value > 0 && value != Double.MAX_VALUE;
    }
}
