/*
 * The constructor stores its arguments and then calls send, so the listener hears back from every
 * request that is built. send first checks that there is a ratio for each leg, and a bad shape
 * goes to onError at once. Otherwise it builds a BAG contract from the first leg's symbol and
 * currency, the exchange and the describe() text. It then passes the contract to the listener's
 * onData through AppUtils.invokeLater.
 */
package feature.spread;

import jclient.Contract;
import jclient.MarketData;

import jcomb.strategy.ComboRequest;

import jsecdef.ComboLeg;

import jutils.AppUtils;

/**
 * Defines a spread (a combo of legs in the given ratios, routed to one exchange) for an order and
 * hands the spread's contract to the request's listener, which then prices and places the order.
 * Building the request sends it.
 */
public class SpreadOrderRequest {
    private final ComboRequest m_request;
    private final String m_exchange;
    private final ComboLeg[] m_legs;
    private final double[] m_ratios;
    private final String m_account;
    private final String m_orderType;
    private final Double m_limitPrice;
    private final boolean m_transmit;
    private final String m_orderRef;
    private final int m_parentId;

    /** The account is the session's account (its id as text), or null for the session's default. */
    public SpreadOrderRequest(ComboRequest request, String exchange, ComboLeg[] legs, double[] ratios, Object account,
            String orderType, Double limitPrice, boolean transmit, String orderRef, int parentId) {
        m_request = request;
        m_exchange = exchange;
        m_legs = legs;
        m_ratios = ratios;
        // Stored as text: any non-null object is accepted and kept as its toString.
        m_account = account == null ? null : account.toString();
        m_orderType = orderType;
        m_limitPrice = limitPrice;
        m_transmit = transmit;
        m_orderRef = orderRef;
        m_parentId = parentId;
        // send runs last, after every field is set, because it reads the legs, the ratios and the
        // exchange.
        send();
    }

    private void send() {
        // More ratios than legs passes this check; describe reads only one ratio per leg.
        if (m_legs == null || m_legs.length == 0 || m_ratios == null || m_ratios.length < m_legs.length) {
            // onError is called directly on the constructing thread, whereas onData goes through
            // invokeLater.
            m_request.listener().onError("A spread needs a ratio for each of its legs");
            return;
        }
        MarketData spread = new MarketData(new Contract(0, m_legs[0].getSymbol(), "BAG", m_exchange, m_legs[0].getCurrency(), describe()));
        // The contract is built before the call, so the lambda passes the same finished instance
        // to onData.
        AppUtils.invokeLater(() -> m_request.listener().onData(spread));
    }

    /** The legs and their ratios, e.g. "+100 IBM / -1 IBM 20240621 C". */
    public String describe() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < m_legs.length; i++) {
            if (i > 0) {
                text.append(" / ");
            }
            // Sign and magnitude are written separately: a ratio of -1.5 gives "-1.5", 2 gives
            // "+2", and 0.125 gives "+0.12" under the pattern 0.##.
            double ratio = m_ratios[i];
            text.append(ratio >= 0 ? "+" : "-").append(new java.text.DecimalFormat("0.##").format(Math.abs(ratio))).append(' ').append(m_legs[i]);
        }
        return text.toString();
    }

    public String getAccount() {
        return m_account;
    }

    public String getOrderType() {
        return m_orderType;
    }

    public Double getLimitPrice() {
        return m_limitPrice;
    }

    public boolean isTransmit() {
        return m_transmit;
    }

    public String getOrderRef() {
        return m_orderRef;
    }

    public int getParentId() {
        return m_parentId;
    }
}
