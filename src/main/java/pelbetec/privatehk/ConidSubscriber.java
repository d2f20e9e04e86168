/*
 * Does all its work in the constructor: it looks up the conid, checks the exchange and requests
 * the quote, logging each outcome.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

/** Subscribes the quote of the contract with the typed conid (on the typed exchange, when one is given). */
class ConidSubscriber {
    ConidSubscriber(Component frame, int conid, String exchange) {
        SimulationOutput out = PrivateHotkeyAction.sharedOutput();
        MarketData data = ClientSession.getInstance().getMarketData(conid);
        if (MarketData.isEmpty(data)) {
            out.log("No contract with conid " + conid);
            return;
        }
        // A null or blank exchange skips this check. Otherwise the trimmed text must equal the
        // contract's exchange, ignoring case, so " abc " matches ABC.
        if (exchange != null && !exchange.trim().isEmpty() && !exchange.trim().equalsIgnoreCase(data.getContract().getExchange())) {
            out.log("Conid " + conid + " trades on " + data.getContract().getExchange() + ", not on " + exchange.trim());
            return;
        }
        ClientSession.getInstance().requestQuote(data);
        out.log("Subscribed " + data.getSymbol() + " (conid " + conid + ")");
    }
}
