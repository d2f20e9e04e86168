package jclient;

/** Places the session's orders with the trading server. */
public class OrderManager {
    private final ClientSession m_session;

    OrderManager(ClientSession session) {
        m_session = session;
    }

    /** What places the orders of a close: the session's orders. */
    public OrderManager submitter() {
        return this;
    }

    public ClientOrder placeOrder(MarketData data, OrderCreator creator) {
        ClientOrder order = creator.createOrder(data, m_session.getAccountId());
        m_session.placeOrder(order);
        return order;
    }

    /** The live order with this server order id, or null. */
    public ClientOrder get(long orderId) {
        for (ClientOrder order : m_session.getOrders()) {
            if (String.valueOf(orderId).equals(order.getOrderId())) {
                return order;
            }
        }
        return null;
    }
}
