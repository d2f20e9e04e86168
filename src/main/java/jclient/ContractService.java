/*
 * Looks up contracts by conid or symbol among the market data the session already holds and hands
 * the results to callbacks. The lookups run on the calling thread, and every callback is posted to
 * the Swing event thread through invokeLater. requestTopics turns the found contracts into combo
 * legs, and requestDetails goes to the session's security-definition requests instead of the local
 * data.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import jalrotor.models.ResultCallback;

import jfix.ArConidExchangePair;
import jfix.ConidExchangePair;

import jsecdef.ComboLeg;
import jsecdef.ComboLegInfo;

/**
 * Finds the contracts of conids among those that the server sent to the session; the callback gets
 * them on the event thread. As topics, the contracts come as the legs of one combo.
 */
public class ContractService {
    private final ClientSession m_session;

    ContractService(ClientSession session) {
        m_session = session;
    }

    /**
     * Conids that the session does not know come back as MarketData.EMPTY and are dropped, so the
     * list can be shorter than the pairs, or empty.
     */
    private List<MarketData> find(ArConidExchangePair pairs) {
        List<MarketData> contracts = new ArrayList<>();
        for (ConidExchangePair pair : pairs) {
            MarketData data = m_session.getMarketData(pair.getConid());
            if (data != MarketData.EMPTY) {
                contracts.add(data);
            }
        }
        return contracts;
    }

    public void requestContracts(ArConidExchangePair pairs, ResultCallback<List<MarketData>> callback) {
        List<MarketData> contracts = find(pairs);
        // The list is built before posting, so the callback sees the contracts as they were at
        // call time.
        SwingUtilities.invokeLater(() -> callback.execute(contracts));
    }

    public void request(ArConidExchangePair pairs, ResultCallback<? super List<MarketData>> callback) {
        List<MarketData> contracts = find(pairs);
        // Same as requestContracts, but accepts a callback of any supertype of the list.
        SwingUtilities.invokeLater(() -> callback.execute(contracts));
    }

    public void requestTopics(ArConidExchangePair pairs, String topicType, ResultCallback<ComboLegInfo> callback) {
        ComboLegInfo topics = new ComboLegInfo();
        for (MarketData data : find(pairs)) {
            // Each leg copies the contract's conid, symbol, type, exchange and currency, and its
            // last argument is null.
            topics.add(new ComboLeg(data.getConid(), data.getSymbol(), data.getSecType(), data.getExchange(), data.getCurrency(), null));
        }
        SwingUtilities.invokeLater(() -> callback.execute(topics));
    }

    /** The contract that the session holds under the symbol (EMPTY if none). */
    public MarketData resolve(String symbol) {
        return m_session.findContract(symbol);
    }

    /** The contracts that the session holds under the symbol; the callback gets them on the event thread. */
    public void resolve(String symbol, trader.common.ResultCallback<? super List<MarketData>> callback) {
        List<MarketData> contracts = new ArrayList<>();
        for (MarketData data : m_session.contracts()) {
            // Case-insensitive, so "ibm" matches a contract with symbol "IBM"; every matching
            // contract is collected, not just the first.
            if (data.getSymbol().equalsIgnoreCase(symbol)) {
                contracts.add(data);
            }
        }
        SwingUtilities.invokeLater(() -> callback.execute(contracts));
    }

    /** Asks the server for the contract's definition at the exchange (35=c by conid); the handler gets the answered contract's details. */
    public void requestDetails(int conid, String symbol, jfix.PositionType secType, ContractDetails details, String exchange, String extra,
            String date, trader.common.ResultCallback<Object> handler) {
        // Only conid and exchange go into the request. The cast makes the lambda a MarketData
        // callback, so the handler receives the answered contract's details.
        m_session.secDefRequests().request(conid, exchange, "", (trader.common.ResultCallback<MarketData>) data -> handler.execute(data.getContractDetails()));
    }
}
