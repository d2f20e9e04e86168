/*
 * The identity fields are fixed at construction, while the soft dollar tier and the ineligibility
 * reasons are set later. isEmpty and isSmartRouted classify a leg, and toString gives its short
 * label.
 */
package jsecdef;

/**
 * A security definition as the server sends it: one contract (or one leg of a combo) with its
 * conid, symbol, type, exchange, currency and, for derivatives, expiry (yyyyMMdd).
 */
public class ComboLeg {

    /** No contract defined yet. */
    public static final ComboLeg EMPTY = new ComboLeg(0, "", "", "", "", null);

    private final int m_conid;
    private final String m_symbol;
    private final String m_secType;
    private final String m_exchange;
    private final String m_currency;
    private final String m_expiry;
    /**
     * Null until setSoftDollarTier runs.
     */
    private String m_softDollarTier;
    /**
     * Starts as the shared list from Collections.emptyList, which throws
     * UnsupportedOperationException on add. setIneligibilityReasons replaces the list instead of
     * adding to it.
     */
    private java.util.List<IneligibilityReason> m_ineligibilityReasons = java.util.Collections.emptyList();

    public ComboLeg(int conid, String symbol, String secType, String exchange, String currency, String expiry) {
        m_conid = conid;
        m_symbol = symbol;
        m_secType = secType;
        m_exchange = exchange;
        m_currency = currency;
        m_expiry = expiry;
    }

    public String getSoftDollarTier() {
        return m_softDollarTier;
    }

    public void setSoftDollarTier(String tier) {
        m_softDollarTier = tier;
    }

    /** Why the contract may not be traded; empty when it may. */
    public java.util.List<IneligibilityReason> ineligibilityReasons() {
        return m_ineligibilityReasons;
    }

    public void setIneligibilityReasons(java.util.List<IneligibilityReason> reasons) {
        m_ineligibilityReasons = reasons;
    }

    public int getConid() {
        return m_conid;
    }

    public String getSymbol() {
        return m_symbol;
    }

    /** The type's code, e.g. "STK" (see jfix.PositionType). */
    public String getSecType() {
        return m_secType;
    }

    public String getExchange() {
        return m_exchange;
    }

    public String getCurrency() {
        return m_currency;
    }

    public String getExpiry() {
        return m_expiry;
    }

    /** No contract defined: null, EMPTY, or neither a conid nor a symbol. */
    public static boolean isEmpty(ComboLeg leg) {
        // EMPTY is matched by identity, so a separately built leg with conid 0 and symbol "" still
        // counts as empty through the last test. Conid 0 with symbol "XYZ" does not count as
        // empty.
        return leg == null || leg == EMPTY || (leg.m_conid == 0 && (leg.m_symbol == null || leg.m_symbol.isEmpty()));
    }

    /** Routed by the smart router: no exchange or SMART. */
    public boolean isSmartRouted() {
        // The SMART test ignores case, so "smart" counts too.
        return m_exchange == null || m_exchange.isEmpty() || "SMART".equalsIgnoreCase(m_exchange);
    }

    @Override
    public String toString() {
        // Symbol "XYZ", type "STK", exchange "EX" and no expiry give "XYZ STK@EX". A null symbol
        // prints as "null".
        return m_symbol + " " + m_secType + (m_expiry == null ? "" : " " + m_expiry) + (m_exchange == null || m_exchange.isEmpty() ? "" : "@" + m_exchange);
    }
}
