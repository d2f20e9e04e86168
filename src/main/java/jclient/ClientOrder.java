/*
 * Models one order from entry to completion. The constructor takes a unique, increasing client id
 * from a shared counter, and setters fill in the terms. toFix turns those terms into a new-order
 * message; ClientSession.placeOrder registers the order, marks it submitted and sends that
 * message. Execution reports then update the server id, average price and state, append to the
 * status history and notify the attached observers. Many getters are aliases of one another, and
 * the Account and OrderRef wrappers read the order's live fields each time rather than copying
 * them.
 */
package jclient;

import jfix.FixMessage;
import jfix.FixTags;

/** An order of the client: what it trades, how, and where it stands with the server. */
public class ClientOrder {
    /**
     * FILLED, CANCELLED and REJECTED are final. INACTIVE is not done by isDone, so isWorking
     * counts it as working.
     */
    public enum State {
        NEW, SUBMITTED, ACKNOWLEDGED, FILLED, CANCELLED, REJECTED, INACTIVE;

        public boolean isDone() {
            return this == FILLED || this == CANCELLED || this == REJECTED;
        }

        /** Whether the server acknowledged or rejected the ticket. */
        public norrivio.attribs.blotter.BlotterAckedTicket ackedTicket() {
            // REJECTED maps to REJECTED, and ACKNOWLEDGED and FILLED map to ACKED. Every other
            // state, CANCELLED included, maps to NONE.
            if (this == REJECTED) {
                return norrivio.attribs.blotter.BlotterAckedTicket.REJECTED;
            }
            return this == ACKNOWLEDGED || this == FILLED ? norrivio.attribs.blotter.BlotterAckedTicket.ACKED
                    : norrivio.attribs.blotter.BlotterAckedTicket.NONE;
        }
    }

    /**
     * A view of the order's account field that reads m_account on each call, so a later setAccount
     * shows through. toString gives an empty string when there is no account.
     */
    public class Account {
        public String getValue() {
            return m_account;
        }

        public String code() {
            return m_account;
        }

        @Override
        public String toString() {
            return m_account == null ? "" : m_account;
        }
    }

    /** The reference that other orders name this order by. */
    public class OrderRef {
        public String value() {
            // Falls back to the client id until an execution report has supplied the server's
            // order id.
            return m_orderId != null ? m_orderId : m_clientOrderId;
        }
    }

    public static final String BUY = "BUY";
    public static final String SELL = "SELL";
    /**
     * FIX tag numbers that this class reads and writes itself, next to those it takes from
     * FixTags.
     */
    static final int ORDER_ID = 37;
    static final int ORD_TYPE = 40;
    static final int ORD_STATUS = 39;
    static final int TIME_IN_FORCE = 59;
    static final int QUOTE = 198;
    static final int AVG_PX = 6;

    /**
     * Shared counter seeded from the clock in milliseconds times 1000, so ids from a later start
     * normally lie above earlier ones. It is bumped under the class lock; for example, a seed of
     * 5000 gives 5000, 5001 and so on to successive orders.
     */
    private static long s_nextId = System.currentTimeMillis() * 1000;

    private final String m_clientOrderId;
    private final MarketData m_marketData;
    private String m_account;
    private String m_side;
    private double m_quantity;
    /**
     * A new order is a limit day order with no price. A NaN price means none is set, and toFix
     * then leaves the price tag out.
     */
    private String m_orderType = "LMT";
    private double m_limitPrice = Double.NaN;
    private String m_timeInForce = "DAY";
    private String m_orderId;
    private State m_state = State.NEW;
    private double m_avgPrice = Double.NaN;
    private ClientOrder m_parentOrder;
    /**
     * One leg unless set; isPairOrder looks for exactly two.
     */
    private int m_legCount = 1;
    private boolean m_omsOrder;
    /**
     * Copy-on-write, so an observer may detach itself while notifyObservers is iterating.
     */
    private final java.util.List<java.util.Observer> m_observers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ClientOrder(MarketData marketData, String account, String side, double quantity) {
        // The class lock keeps two threads building orders at once from reading the same counter
        // value.
        synchronized (ClientOrder.class) {
            m_clientOrderId = String.valueOf(s_nextId++);
        }
        m_marketData = marketData;
        m_account = account;
        m_side = side;
        m_quantity = quantity;
    }

    public static boolean isSubmitted(ClientOrder order) {
        // Anything past NEW counts as submitted, including done orders; a null order does not.
        return order != null && order.m_state != State.NEW;
    }

    public static boolean isInvalid(ClientOrder order) {
        return order == null || MarketData.isInvalid(order.m_marketData);
    }

    public FixMessage toFix() {
        // Side 1 is sent for a buy (BUY in any letter case) and 2 for anything else, a null side
        // included.
        FixMessage message = new FixMessage().put(FixTags.MSG_TYPE, "D").put(FixTags.CL_ORD_ID, m_clientOrderId)
                .put(FixTags.CONID, m_marketData.getConid())
                .put(FixTags.SYMBOL, m_marketData.getSymbol()).put(FixTags.SIDE, isBuy() ? "1" : "2")
                .put(FixTags.ORDER_QTY, m_quantity).put(ORD_TYPE, m_orderType).put(TIME_IN_FORCE, m_timeInForce);
        if (m_account != null) {
            message.put(FixTags.ACCOUNT, m_account);
        }
        // A NaN price leaves the price tag out. Likewise, the account and quote tags are sent only
        // when they are set.
        if (!Double.isNaN(m_limitPrice)) {
            message.put(FixTags.PRICE, m_limitPrice);
        }
        if (m_quote != null) {
            message.put(QUOTE, m_quote);
        }
        return message;
    }

    /** Takes the server's execution report (35=8) for this order. */
    public void onExecutionReport(FixMessage report) {
        // Each current value is passed as the default, so fields missing from the report keep
        // their old values.
        m_orderId = report.getString(ORDER_ID, m_orderId);
        m_avgPrice = report.getDouble(AVG_PX, m_avgPrice);
        switch (report.getString(ORD_STATUS, "")) {
            case "0": m_state = State.ACKNOWLEDGED; break;
            case "2": m_state = State.FILLED; break;
            case "4": m_state = State.CANCELLED; break;
            case "8": m_state = State.REJECTED; break;
            default: break;
        }
        // A status other than 0, 2, 4 or 8 keeps the state, yet the state is still appended here,
        // so the history can list the same state twice.
        m_statusHistory.add(m_state);
        notifyObservers();
    }

    private boolean m_updated;
    private boolean m_dirty;
    private String m_quote;
    private String m_allocationGroup;
    private ProfitOffset m_profitOffset;
    private jutils.DateTimeParser m_effectiveTime;
    /**
     * Field values keyed by attribute class. ConcurrentHashMap rejects null keys and values, so
     * setValue with a null value throws NullPointerException.
     */
    private final java.util.Map<Class<?>, Object> m_values = new java.util.concurrent.ConcurrentHashMap<>();

    /** The value an order field (named by its attribute class) was given; null while none. */
    public Object getValue(Class<?> attribute) {
        return m_values.get(attribute);
    }

    public void setValue(Class<?> attribute, Object value) {
        m_values.put(attribute, value);
        notifyObservers();
    }

    /** Sets a size typed as text, rounded to a multiple of the increment. */
    public void setValue(Class<?> attribute, String text, double increment) {
        // Rounds to the nearest multiple of the increment: "12.7" with increment 0.5 gives
        // round(25.4)=25, so 12.5. An increment of 0 or less keeps the typed value, and text that
        // is not a number throws NumberFormatException.
        double size = Double.parseDouble(text.trim());
        setValue(attribute, increment > 0 ? Math.round(size / increment) * increment : size);
    }

    /** The step that the order's sizes go by: its contract's minimum size. */
    public double getSizeIncrement() {
        return getMarketData().getMinSize();
    }

    /** An order that closes a fractional position: a quantity with a fraction, against the position held. */
    public boolean isCloseFractional() {
        double position = getMarketData().position();
        // For example, buying 2.5 against a position of -3 gives true, while buying 3 (a whole
        // number) or buying 2.5 while long gives false.
        return m_quantity != Math.floor(m_quantity) && (isBuy() ? position < 0 : position > 0);
    }

    /** When the order becomes effective (its good-after time); null for at once. */
    public jutils.DateTimeParser getEffectiveTime() {
        return m_effectiveTime;
    }

    /** Sets an attribute from its text in the zone given; the order takes a good-after time. */
    public void setAttribute(Class<?> attribute, String value, java.util.TimeZone zone) throws trader.common.ValidationException {
        // Only the good-after attribute is accepted, compared by class identity; any other
        // attribute throws before the value is parsed.
        if (attribute != norrivio.attribs.GoodAfterTimeAttrib.class) {
            throw new trader.common.ValidationException("Unsupported attribute " + attribute.getSimpleName());
        }
        jutils.DateTimeParser time = jutils.DateTimeParser.parse(value);
        if (time == null) {
            throw new trader.common.ValidationException("Not a time: " + value);
        }
        // The earlier effective time is replaced only after parsing succeeds, so a failed call
        // leaves it as it was.
        time.setTimeZone(zone);
        m_effectiveTime = time;
    }

    /** The offset at which a scale order takes its profit; enabled while it is in force. */
    public static class ProfitOffset {
        private final double m_offset;
        /**
         * A new offset starts enabled.
         */
        private boolean m_enabled = true;

        public ProfitOffset(double offset) {
            m_offset = offset;
        }

        public double getOffset() {
            return m_offset;
        }

        public boolean isEnabled() {
            return m_enabled;
        }

        public void setEnabled(boolean enabled) {
            m_enabled = enabled;
        }
    }

    public boolean hasProfitOffset() {
        return m_profitOffset != null;
    }

    /** The order's profit offset; null when it has none. */
    public ProfitOffset getProfitOffset() {
        return m_profitOffset;
    }

    /** Sets the profit offset of a scale order; NaN removes it. */
    public void setProfitOffset(double offset) {
        // Each call with a number makes a fresh, enabled offset, so a disabled offset becomes
        // enabled again when the offset is set anew.
        m_profitOffset = Double.isNaN(offset) ? null : new ProfitOffset(offset);
    }

    /** An order other than a scale order shows no profit offset. */
    public boolean isProfitOffsetHidden() {
        // The offset is shown only when the order is a scale order and also has an offset.
        return !isScaleOrder() || !hasProfitOffset();
    }

    /** An order that is not done yet can still be allocated to accounts. */
    public boolean canAllocate() {
        // NEW and INACTIVE orders count as not done, so they can be allocated too.
        return !m_state.isDone();
    }

    /** The order's allocation: the account group it is allocated to, which the order holds itself. */
    public ClientOrder getAllocation() {
        return this;
    }

    /** The account group the order is allocated to; null for the group of all accounts. */
    public String getGroupName() {
        return m_allocationGroup;
    }

    public void setGroupName(String group) {
        m_allocationGroup = group;
    }

    /** The order's quote information: the quote (tag 198) that the order answers, which the order holds itself. */
    public ClientOrder quoteInfo() {
        return this;
    }

    public String getQuote() {
        return m_quote;
    }

    /** Sets the quote that the order answers; NONE clears it. */
    public void setQuote(String quote) {
        // The literal "NONE" stores null, so toFix then leaves the quote tag out.
        m_quote = "NONE".equals(quote) ? null : quote;
    }

    /** The order's details: its terms, which the order holds itself. */
    public ClientOrder getDetails() {
        return this;
    }

    /** Whether the order's details changed since the order was last shown. */
    public boolean isDirty() {
        return m_dirty;
    }

    public void setDirty(boolean dirty) {
        m_dirty = dirty;
    }
    /**
     * A Vector, so each append and each read is synchronized. Callers get the live list, not a
     * copy.
     */
    private final java.util.Vector<Object> m_statusHistory = new java.util.Vector<>();

    public static boolean isEmpty(ClientOrder order) {
        return order == null || MarketData.isEmpty(order.getMarketData());
    }

    /** Submitted and neither filled, cancelled nor rejected. */
    public boolean isWorking() {
        // NEW and done orders are not working; SUBMITTED, ACKNOWLEDGED and INACTIVE orders are.
        return m_state != State.NEW && !m_state.isDone();
    }

    public boolean isUpdated() {
        return m_updated;
    }

    public void setUpdated(boolean updated) {
        m_updated = updated;
    }

    public void notifyChanged() {
        notifyObservers();
    }

    /** The states the order went through, first to last. */
    public java.util.Vector<Object> getStatusHistory() {
        return m_statusHistory;
    }

    public MarketData getContractInfo() {
        return getMarketData();
    }

    public jfix.PositionType getPositionType() {
        return getMarketData().getPositionType();
    }

    public boolean isStrategy() {
        return isCombo();
    }

    public String details() {
        return getDescription();
    }

    public norrivio.Attributes attributes() {
        return getAttributes();
    }

    /** Sends a working order's changed terms to the server as a replace (35=G); the observers are told. */
    public void applyChanges() {
        if (isWorking()) {
            // Reuses toFix and overwrites the message type with G, so the replace carries the same
            // fields and client id as the new-order message. A NEW or done order is not sent, but
            // its observers are still notified.
            ClientSession.getInstance().sendFix(toFix().put(FixTags.MSG_TYPE, "G"));
        }
        notifyObservers();
    }

    public void submitted() {
        // ClientSession.placeOrder calls this before it sends, so the SUBMITTED entry comes before
        // any report's entry in the history.
        m_state = State.SUBMITTED;
        m_statusHistory.add(m_state);
        notifyObservers();
    }

    /** The observer is told (with this order) each time the order's state changes. */
    public void attachObserver(java.util.Observer observer) {
        m_observers.add(observer);
    }

    public void detachObserver(java.util.Observer observer) {
        m_observers.remove(observer);
    }

    public void notifyObservers() {
        for (java.util.Observer observer : m_observers) {
            observer.update(null, this);
        }
    }

    public String getClientOrderId() {
        return m_clientOrderId;
    }

    public long clientOrderId() {
        // The id is made from a long in the constructor, so parsing it back gives that number.
        return Long.parseLong(m_clientOrderId);
    }

    public String getOrderId() {
        return m_orderId;
    }

    public String orderId() {
        return m_orderId;
    }

    public int getId() {
        // Derived from the id string's hash, not from its numeric value.
        return m_clientOrderId.hashCode();
    }

    public MarketData getMarketData() {
        return m_marketData;
    }

    /** The contract the order trades. */
    public MarketData getInstrument() {
        return m_marketData;
    }

    public Contract contract() {
        return m_marketData.contract();
    }

    public String symbol() {
        return m_marketData.getSymbol();
    }

    public String getSymbol() {
        return symbol();
    }

    public String exchange() {
        return m_marketData.getExchange();
    }

    public String currency() {
        return m_marketData.getCurrency();
    }

    public String securityType() {
        return m_marketData.getSecType();
    }

    /** The order's account; it reads as the account id. */
    public Account getAccount() {
        // Builds a new wrapper on each call; the wrapper reads the current account rather than a
        // copy.
        return new Account();
    }

    public Account account() {
        return new Account();
    }

    public void setAccount(String account) {
        m_account = account;
    }

    public String getSide() {
        return m_side;
    }

    public String side() {
        return m_side;
    }

    public boolean isBuy() {
        return BUY.equalsIgnoreCase(m_side);
    }

    public double quantity() {
        return m_quantity;
    }

    /** The quantity as it is shown: a whole number without decimals. */
    public String quantityText() {
        // Trailing zeros are dropped, so 100.0 gives "100" and 2.50 gives "2.5".
        return java.math.BigDecimal.valueOf(m_quantity).stripTrailingZeros().toPlainString();
    }

    public void setQuantity(double quantity) {
        m_quantity = quantity;
    }

    public String getOrderType() {
        return m_orderType;
    }

    public String orderType() {
        return m_orderType;
    }

    public void setOrderType(String orderType) {
        m_orderType = orderType;
    }

    public double getPrice() {
        return m_limitPrice;
    }

    public double limitPrice() {
        return m_limitPrice;
    }

    public void setLimitPrice(double price) {
        m_limitPrice = price;
    }

    /** The average price of the order's fills, as the server reported it; NaN before a fill. */
    public double avgPrice() {
        return m_avgPrice;
    }

    public String getTimeInForce() {
        return m_timeInForce;
    }

    public String timeInForce() {
        return m_timeInForce;
    }

    public void setTimeInForce(String timeInForce) {
        m_timeInForce = timeInForce;
    }

    public State getState() {
        return m_state;
    }

    public State state() {
        return m_state;
    }

    public void setState(State state) {
        m_state = state;
    }

    public boolean isDone() {
        return m_state.isDone();
    }

    public boolean isClosed() {
        return isDone();
    }

    public boolean isInactive() {
        // True before submission and after completion.
        return m_state == State.NEW || isDone();
    }

    public boolean isReceived() {
        return m_state == State.ACKNOWLEDGED || m_state == State.FILLED;
    }

    public ClientOrder getParentOrder() {
        return m_parentOrder;
    }

    public void setParentOrder(ClientOrder parent) {
        m_parentOrder = parent;
    }

    public boolean isCombo() {
        return m_marketData.isCombo();
    }

    public int getLegCount() {
        return m_legCount;
    }

    public void setLegCount(int legCount) {
        m_legCount = legCount;
    }

    public double getUnderSize() {
        // The quantity times the contract's multiplier; for example, 3 contracts with multiplier
        // 100 give 300.
        return m_quantity * m_marketData.getMultiplier();
    }

    public String getDescription() {
        // For example "BUY 100.0 XYZ LMT 12.5": the quantity shows with its decimal, and the price
        // only when one is set.
        return m_side + " " + m_quantity + " " + symbol() + " " + m_orderType + (Double.isNaN(m_limitPrice) ? "" : " " + m_limitPrice);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    private final norrivio.Attributes m_attributes = new norrivio.Attributes();

    /** A scale order: one that carries attributes of the scale group. */
    public boolean isScaleOrder() {
        // Scans every attribute; the first one in the SCALE group decides.
        for (norrivio.Attribute attribute : getAttributes()) {
            if (attribute.group() == jibtypes.AttributeGroup.SCALE) {
                return true;
            }
        }
        return false;
    }

    public norrivio.Attributes getAttributes() {
        return m_attributes;
    }

    public OrderRef orderRef() {
        return new OrderRef();
    }

    /** An order kept by an order management system (OMS) rather than sent straight to the market. */
    public boolean isOmsOrder() {
        return m_omsOrder;
    }

    public void setOmsOrder(boolean omsOrder) {
        m_omsOrder = omsOrder;
    }

    /** An OMS ticket is the order the user entered; the orders cut from it name it as parent. */
    public boolean isTicket() {
        // A non-OMS order is never a ticket, and an OMS order with a parent is one cut from a
        // ticket.
        return m_omsOrder && m_parentOrder == null;
    }

    /** An OMS pair: one ticket trading two legs, shown as a top and a bottom row. */
    public boolean isPairOrder() {
        return m_omsOrder && m_legCount == 2;
    }

    /** A child order of a one-cancels-all group. */
    public boolean isOcoChild() {
        norrivio.Attribute group = m_attributes.get(norrivio.attribs.OcaGroup.INSTANCE);
        // Needs both a parent and an OCA group attribute that holds a value.
        return m_parentOrder != null && group != null && group.hasValue();
    }

    /** A container holds child orders of the session. */
    public boolean isContainer() {
        // Scans all of the session's orders on each call and compares parents by identity, so its
        // cost grows with the number of orders.
        for (ClientOrder order : ClientSession.getInstance().getOrders()) {
            if (order.m_parentOrder == this) {
                return true;
            }
        }
        return false;
    }

    /** The server has answered the order with its order id. */
    public boolean hasReceipt() {
        // Becomes true with the first execution report that carries an order id.
        return m_orderId != null;
    }
}
