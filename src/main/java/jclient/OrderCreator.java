/*
 * Collects an order's settings on a mutable template. createOrder copies them into a new
 * ClientOrder for any contract, so one template can make many orders. Each template gets a
 * process-wide unique request id when it is built, and that id together with the origin forms its
 * order key.
 */
package jclient;

/**
 * What an order is made from: its origin (a trader.order.OrderConstants value), side, quantity,
 * type, price and account. createOrder turns it into a ClientOrder for a contract.
 */
public class OrderCreator {
    public static final char BUY = '1';
    public static final char SELL = '2';

    /**
     * Shared by all instances and read only under the class lock, so ids start at 1 and are unique
     * across threads.
     */
    private static int s_nextRequestId = 1;

    private final int m_origin;
    private final int m_requestId;
    private char m_side = BUY;
    private double m_quantity;
    private String m_orderType = "LMT";
    /**
     * NaN until a price is set; createOrder passes it on unchanged, for market orders too.
     */
    private double m_limitPrice = Double.NaN;
    private String m_timeInForce = "DAY";
    private String m_account;
    private char m_handlingInstruction = '2';
    private boolean m_deltaNeutralEnabled;

    public OrderCreator(int origin) {
        m_origin = origin;
        synchronized (OrderCreator.class) {
            m_requestId = s_nextRequestId++;
        }
    }

    public int getOrigin() {
        return m_origin;
    }

    public int getRequestId() {
        return m_requestId;
    }

    public String getOrderKey() {
        // For example, origin 3 and request id 7 give the key "3:7".
        return m_origin + ":" + m_requestId;
    }

    public char getSide() {
        return m_side;
    }

    public void setSide(char side) {
        m_side = side;
    }

    public double getQuantity() {
        return m_quantity;
    }

    public void setQuantity(jibtypes.OrderQuantity quantity) {
        setQuantity(quantity.size());
    }

    public void setQuantity(double quantity) {
        m_quantity = quantity;
    }

    public String getOrderType() {
        return m_orderType;
    }

    public void setOrderType(String orderType) {
        m_orderType = orderType;
    }

    /** An index order's type: a market order, else the standard limit order. */
    public void setOrderType(jibtypes.IndexOrderType type) {
        // Any type other than MARKET becomes "LMT".
        setOrderType(type == jibtypes.IndexOrderType.MARKET ? "MKT" : "LMT");
    }

    public double getLimitPrice() {
        return m_limitPrice;
    }

    public void setLimitPrice(double limitPrice) {
        m_limitPrice = limitPrice;
    }

    public void setTimeInForce(String timeInForce) {
        m_timeInForce = timeInForce;
    }

    public String getAccount() {
        return m_account;
    }

    public void setAccount(String account) {
        m_account = account;
    }

    public void setAccount(jalrotor.def.AccountSpec account) {
        setAccount(account == null ? null : account.account());
    }

    public char getHandlingInstruction() {
        return m_handlingInstruction;
    }

    public void setHandlingInstruction(char handlingInstruction) {
        m_handlingInstruction = handlingInstruction;
    }

    public boolean isDeltaNeutralEnabled() {
        return m_deltaNeutralEnabled;
    }

    public void setDeltaNeutralEnabled(boolean enabled) {
        m_deltaNeutralEnabled = enabled;
    }

    private final norrivio.Attributes m_attributes = new norrivio.Attributes();

    /** The attributes that each order made from this one takes. */
    public norrivio.Attributes attributes() {
        return m_attributes;
    }

    public ClientOrder createOrder(MarketData data, String defaultAccount) {
        // The template's own account wins, and defaultAccount is used only when it is null. Any
        // side other than SELL becomes a buy, and the quantity is made positive, so -100 orders
        // 100.
        ClientOrder order = new ClientOrder(data, m_account != null ? m_account : defaultAccount,
                m_side == SELL ? ClientOrder.SELL : ClientOrder.BUY, Math.abs(m_quantity));
        order.setOrderType(m_orderType);
        order.setLimitPrice(m_limitPrice);
        order.setTimeInForce(m_timeInForce);
        // The template's attributes are added to the order's own set, so later changes to the
        // template leave orders already made unaffected.
        order.getAttributes().addAll(m_attributes);
        return order;
    }
}
