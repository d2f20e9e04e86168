package jclient;

/** Places the session's orders with the trading server. */
public class OrderManager {
    private final ClientSession m_session;

    OrderManager(ClientSession session) {
        m_session = session;
    }

    public ClientOrder placeOrder(MarketData data, OrderCreator creator) {
        ClientOrder order = creator.createOrder(data, m_session.getAccountId());
        m_session.placeOrder(order);
        return order;
    }
}
