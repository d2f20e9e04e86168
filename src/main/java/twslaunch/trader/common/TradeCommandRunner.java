/*
 * Parses a three-word command, checks it, and places one order through the ClientSession instance,
 * returning whether it did.
 */
package twslaunch.trader.common;

import java.util.Locale;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;

import org.apache.logging.log4j.LogManager;

/**
 * Runs a trade command that a link carries, "BUY|SELL quantity symbol": an order of the session's
 * account for a contract the session knows. Other text is logged and left.
 */
public final class TradeCommandRunner {
    private TradeCommandRunner() {
    }

    public static boolean run(String command) {
        // Splits on runs of whitespace after trimming, so "buy  100 XYZ" gives three words; an
        // empty command gives one word and is refused.
        String[] words = command.trim().split("\\s+");
        if (words.length == 3) {
            String side = words[0].toUpperCase(Locale.US);
            ClientSession session = ClientSession.getInstance();
            MarketData data = session.findContract(words[2]);
            // The side is upper-cased with the US locale, the quantity must be digits with an
            // optional decimal part (10 or 2.5, not -1 or 1e3), and the contract must be one
            // MarketData.isEmpty does not reject.
            if ((ClientOrder.BUY.equals(side) || ClientOrder.SELL.equals(side)) && !MarketData.isEmpty(data) && words[1].matches("\\d+(\\.\\d+)?")) {
                session.placeOrder(new ClientOrder(data, session.getAccountId(), side, Double.parseDouble(words[1])));
                return true;
            }
        }
        LogManager.getLogger(TradeCommandRunner.class).info("Not a trade command: {}", command);
        return false;
    }
}
