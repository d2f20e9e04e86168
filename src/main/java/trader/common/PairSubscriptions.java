/*
 * One static method resolves each pair through the ClientSession singleton and makes all quote
 * requests first. Only after that does the whole result reach the listener, in a single onData
 * call.
 */
package trader.common;

import java.util.List;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.ConidExchangePair;

import trader.common.data.DataListener;

/**
 * Subscribes the contracts of saved conid/exchange pairs: each pair is resolved to the session's
 * contract (null where the session knows none), its quote is requested unless only a snapshot of
 * what is known is asked for, and the listener gets the contracts in the pairs' order.
 */
public final class PairSubscriptions
{
    private PairSubscriptions()
    {
    }

    public static void subscribe(List<? extends ConidExchangePair> pairs, boolean snapshot, DataListener listener)
    {
        ClientSession session = ClientSession.getInstance();
        // A null list gives an empty array, so the listener is still called once, with no
        // contracts.
        MarketData[] data = new MarketData[pairs == null ? 0 : pairs.size()];
        for (int i = 0; i < data.length; i++) {
            ConidExchangePair pair = pairs.get(i);
            // Null or invalid pairs are not looked up and leave their slot null.
            MarketData md = pair == null || !pair.isValid() ? null : session.getMarketData(pair.getConid());
            if (MarketData.isEmpty(md)) {
                continue;
            }
            data[i] = md;
            if (!snapshot) {
                session.requestQuote(md);
            }
        }
        // The array keeps one slot per pair, so index i still matches pairs.get(i); a listener
        // that relies on DataListener's default array handler receives the null slots too.
        listener.onData(data);
    }
}
