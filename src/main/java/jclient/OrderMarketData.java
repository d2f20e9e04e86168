/*
 * Pairs an order with the market data of its contract, so a row can reach both.
 */
package jclient;

/** The contract of an order, as a row of orders shows it: the data together with its order. */
public class OrderMarketData extends MarketData {
    private final ClientOrder m_order;

    public OrderMarketData(ClientOrder order) {
        // The order must not be null: its contract is read before the field is set.
        super(order.contract());
        m_order = order;
    }

    public ClientOrder order() {
        return m_order;
    }
}
