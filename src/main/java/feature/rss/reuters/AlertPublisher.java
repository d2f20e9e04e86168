/*
 * Logs the alert under the contract's symbol, then gives NewsSink.publish both the alert's
 * String.valueOf text and the alert object itself.
 */
package feature.rss.reuters;

import feature.rss.NewsSink;

import jclient.MarketData;

import jutils.AppUtils;

/** Hands a news alert about a contract to those who follow the news (news tickers, the QA helper). */
public class AlertPublisher {
    /** The origin is the window that sent it, null for the server. */
    public static void publish(Object alert, Object origin, MarketData contract) {
        // The contract must not be null, since its symbol is read first.
        AppUtils.log("News for " + contract.getSymbol() + ": " + alert);
        NewsSink.publish(String.valueOf(alert), alert);
    }
}
