/*
 * Logs the item under its contract's symbol, then publishes the item and its String.valueOf text
 * through NewsSink, the same path the alert publisher takes.
 */
package feature.rss.reuters;

import feature.rss.NewsSink;

import jclient.MarketData;

import jutils.AppUtils;

/** Hands a news item of the news feed about a contract to those who follow the news (news tickers, the QA helper). */
public class ReutersNewsDispatcher {
    /** The origin is the window that sent it, null for the server. */
    public static void dispatch(Object item, Object origin, MarketData contract) {
        AppUtils.log("News for " + contract.getSymbol() + ": " + item);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        NewsSink.publish(String.valueOf(item), item);
    }
}
