/*
 * Sends security definition requests through the session and hands each answer over on the event
 * thread, either straight into an account table or turned into MarketData for a callback. Handlers
 * can also be registered by request id. The overload taking MarketData requests a known contract
 * again and ignores the answer's contents, giving the caller that contract's details once the
 * answer has arrived.
 */
package jclient;

import javax.swing.SwingUtilities;

import jalrotor.AccountTable;

import jfix.FixTags;
import jfix.SecDefRequest;

import jsecdef.SecDefResult;

/** Security definition requests of the windows: the table that asked gets the answer on the event thread. */
public class SecDefRequests {
    private final ClientSession m_session;

    SecDefRequests(ClientSession session) {
        m_session = session;
    }

    /** The handler takes the next answer whose request id is the given one. */
    public void register(String reqId, SecDefProcessor handler) {
        m_session.registerSecDef(reqId, handler);
    }

    /** Asks for the definition of the contract at the exchange. */
    public void request(int conid, String exchange, String originator, AccountTable<?, ?> table) {
        SecDefRequest request = new SecDefRequest();
        request.setOriginator(originator);
        // The message carries the conid and exchange; invokeLater moves table.process onto the
        // event thread, since the response lambda itself may run elsewhere and Swing components
        // are changed there.
        m_session.sendRequest(request, request.toMessage().put(FixTags.CONID, conid).put(FixTags.EXCHANGE, exchange),
                response -> SwingUtilities.invokeLater(() -> table.process(new SecDefResult(response.getDefinition()))));
    }

    /** Asks for the definition of the contract at the exchange; the callback gets the contract on the event thread (EMPTY when the server knows none). */
    public void request(int conid, String exchange, String originator, trader.common.ResultCallback<MarketData> callback) {
        SecDefRequest request = new SecDefRequest();
        request.setOriginator(originator);
        // An empty definition list becomes MarketData.EMPTY; otherwise only the first definition's
        // conid is used and the contract is looked up in the session.
        m_session.sendRequest(request, request.toMessage().put(FixTags.CONID, conid).put(FixTags.EXCHANGE, exchange),
                response -> SwingUtilities.invokeLater(() -> callback.execute(response.getDefinition().isEmpty()
                        ? MarketData.EMPTY : m_session.getMarketData(response.getDefinition().get(0).getConid()))));
    }

    /** Asks for the contract's definition again; the callback gets its details once the answer is in. */
    public void request(MarketData data, trader.common.ResultCallback<? super ContractDetails> callback) {
        // The cast picks the MarketData callback overload; the answer is ignored, and data's own
        // details are passed on once it arrives. The originator is always empty here.
        request(data.getConid(), data.getExchange(), "", (trader.common.ResultCallback<MarketData>) answer -> callback.execute(data.getContractDetails()));
    }
}
