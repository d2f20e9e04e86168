/*
 * Message handler that reads a conid from each incoming message, looks up a price adjustment for
 * it, and prints it together with every simulated trade on that contract. The trade list and
 * adjustment map are held by reference and read on every message, so changes their owner makes
 * show up on the next message.
 */
package pelbetec.privatehk;

import java.util.List;
import java.util.Map;

import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

import jmarketrules.PriceAdjustment;

import portfolio.model.SimulatedTrade;

/**
 * Stands for the model order details proxy (messages 167): each message is answered in the log with
 * the adjustment typed for its contract and the simulated trades on it.
 */
class SimulatedTradeHandler implements MessageHandler {
    private final PrivateHotkeyAction m_action;
    private final List<SimulatedTrade> m_trades;
    private final Map<Integer, PriceAdjustment> m_adjustments;

    SimulatedTradeHandler(PrivateHotkeyAction action, List<SimulatedTrade> trades, Map<Integer, PriceAdjustment> adjustments) {
        m_action = action;
        m_trades = trades;
        m_adjustments = adjustments;
    }

    @Override
    public void handle(FixMessage message) {
        // A message without the conid tag reads as 0.
        int conid = message.getInt(FixTags.CONID, 0);
        PriceAdjustment adjustment = m_adjustments.get(conid);
        m_action.output().print("model order details for " + conid + (adjustment == null ? "" : " adjusted by " + adjustment));
        for (SimulatedTrade trade : m_trades) {
            // Trades with conid 0 match every message; for example, trades on 5 and on 0 both
            // print for conid 5.
            if (trade.conid() == conid || trade.conid() == 0) {
                m_action.output().print(" simulated trade " + trade);
            }
        }
    }
}
