/*
 * Builds orders through an OrderCreator, places them with the session and finds the session's
 * orders again. The session is the only state, and every method reads or writes through it.
 * placeOrder, createOrder and submit all take the account id from the session at call time and
 * place the order before returning or calling back. processBatch takes the other direction and
 * sends one FIX cancel for each live order in the list it is given.
 */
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
        // The creator gets the session's account id as it is now, so an account switch between
        // calls changes which account later orders go to.
        ClientOrder order = creator.createOrder(data, m_session.getAccountId());
        m_session.placeOrder(order);
        return order;
    }

    /** Places the order that the creator makes of the test order with this id, and hands it to the callback. */
    public void createOrder(int id, OrderCreator creator, trader.common.ResultCallback<ClientOrder> callback) {
        // The creator gets no market data here, only the account id; it must cope with a null data
        // argument.
        ClientOrder order = creator.createOrder(null, m_session.getAccountId());
        m_session.placeOrder(order);
        // The callback runs only after placeOrder has returned, so it always sees an order that
        // has already been handed to the session.
        callback.execute(order);
    }

    /** The live order with this server order id, or null. */
    public ClientOrder get(long orderId) {
        for (ClientOrder order : m_session.getOrders()) {
            // Compares the id as a decimal string: 123 matches "123" but not "0123", and an order
            // whose getOrderId() is null never matches.
            if (String.valueOf(orderId).equals(order.getOrderId())) {
                return order;
            }
        }
        return null;
    }

    public ClientOrder[] getOrders() {
        // Builds a new array from the session's list, so later changes to the list do not show in
        // the returned array.
        return m_session.getOrders().toArray(new ClientOrder[0]);
    }

    public java.util.List<ClientOrder> getOrderList() {
        return m_session.getOrders();
    }

    /** The index of the orders by their parent: the OCA and attached children of an order. */
    public OrderManager getOcoIndex() {
        return this;
    }

    public java.util.List<ClientOrder> getChildOrders(ClientOrder parent) {
        java.util.List<ClientOrder> children = new java.util.ArrayList<>();
        for (ClientOrder order : m_session.getOrders()) {
            // Compares by identity, so only orders holding this very parent object count; an equal
            // but distinct parent object finds no children.
            if (order.getParentOrder() == parent) {
                children.add(order);
            }
        }
        return children;
    }

    /** Places the order as the mode says: DIRECT, without the confirmation that the session never asks anyway. */
    public ClientOrder submit(MarketData data, OrderCreator creator, trader.order.SubmitMode mode) {
        return placeOrder(data, creator);
    }

    /**
     * The FIX MsgType value for an order cancel request, sent in tag 35.
     */
    static final String CANCEL = "F";
    /**
     * FIX tag 37, OrderID: the server's id of the order being cancelled.
     */
    static final int ORDER_ID = 37;

    /** Deactivates the orders (DEACTIVATE: a cancel, 35=F, for each live one); the callback gets each order sent. */
    public void processBatch(java.util.List<?> orders, trader.common.ResultCallback<Object> callback, trader.order.OrderBatchType type) {
        for (Object item : orders) {
            // Items that are not ClientOrders, and orders already done, are skipped without a
            // callback.
            if (item instanceof ClientOrder && !((ClientOrder) item).isDone()) {
                ClientOrder order = (ClientOrder) item;
                m_session.sendFix(new jfix.FixMessage().put(jfix.FixTags.MSG_TYPE, CANCEL).put(jfix.FixTags.CL_ORD_ID, order.getClientOrderId())
                        .put(ORDER_ID, order.getOrderId() == null ? "" : order.getOrderId()));
                // Called once for each cancel sent, right after it is sent, so the callback sees
                // exactly the orders that were cancelled.
                callback.execute(order);
            }
        }
    }
}
