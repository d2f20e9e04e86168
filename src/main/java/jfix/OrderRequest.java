/*
 * Builds a new order message in a fixed field order: message type, a generated client order id,
 * account, symbol, side, "LMT" under tag 40 and price, then size, exchange and contract id when
 * present. Both public constructors feed the private one; the fraction form omits the size.
 */
package jfix;

import java.util.concurrent.atomic.AtomicInteger;

import jclient.MarketData;

import jmarketrules.Quantity;
import jmarketrules.Fraction;

/**
 * A new limit order (35=D) as the trading server takes it: account, symbol, side, size (when given) and price,
 * with the contract id and exchange when they are known; parentId -1 stands for no parent order.
 */
public class OrderRequest extends FixMessage {

    /**
     * Shared by all requests, so two orders built in the same millisecond still get different ids,
     * for example suffixes .1 and .2.
     */
    private static final AtomicInteger s_nextId = new AtomicInteger();

    private final int m_parentId;
    private final Object m_account;

    public OrderRequest(String accountId, String side, String symbol, MarketData contract, Quantity quantity, double price,
            OrderKind kind, int parentId, Object account) {
        this(accountId, symbol, null, side, quantity.value(), price, parentId, account);
        // Only a positive contract id is sent, and it is added as the last field.
        if (contract != null && contract.getConid() > 0)
            put(FixTags.CONID, contract.getConid());
    }

    public OrderRequest(String accountId, String symbol, String exchange, String side, Fraction price, int parentId, Object account) {
        this(accountId, symbol, exchange, side, Double.NaN, price.value(), parentId, account);
    }

    private OrderRequest(String accountId, String symbol, String exchange, String side, double quantity, double price,
            int parentId, Object account) {
        m_parentId = parentId;
        m_account = account;
        // Only "SELL", in any case, maps to "2"; every other side, null included, becomes "1".
        put(FixTags.MSG_TYPE, "D").put(FixTags.CL_ORD_ID, "R" + System.currentTimeMillis() + "." + s_nextId.incrementAndGet())
                .put(FixTags.ACCOUNT, accountId).put(FixTags.SYMBOL, symbol)
                .put(FixTags.SIDE, "SELL".equalsIgnoreCase(side) ? "2" : "1").put(40, "LMT").put(FixTags.PRICE, price);
        // NaN marks a missing size, so no tag 38 is written.
        if (!Double.isNaN(quantity))
            put(FixTags.ORDER_QTY, quantity);
        if (exchange != null)
            put(FixTags.EXCHANGE, exchange);
    }

    public int parentId() {
        return m_parentId;
    }

    public Object account() {
        return m_account;
    }
}
