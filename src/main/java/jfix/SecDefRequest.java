/*
 * Mutable request built through setters; toMessage turns symbol, type and filter into a fresh
 * message on each call, while the originator stays on the object and is never sent.
 */
package jfix;

/**
 * A request for security definitions: by symbol, type and filter (such as a fund family); the
 * server answers with the matching definitions.
 */
public class SecDefRequest {

    public static final String MSG_TYPE = "c";

    private String m_symbol = "";
    private PositionType m_type;
    private String m_filter;
    private Object m_originator;

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public void setType(PositionType type) {
        m_type = type;
    }

    public PositionType getType() {
        return m_type;
    }

    public void setFilter(String filter) {
        m_filter = filter;
    }

    public String getFilter() {
        return m_filter;
    }

    public void setOriginator(Object originator) {
        m_originator = originator;
    }

    public Object getOriginator() {
        return m_originator;
    }

    /** The request as a message (see {@link FixMessage}). */
    public FixMessage toMessage() {
        FixMessage m = new FixMessage();
        m.put(FixTags.MSG_TYPE, MSG_TYPE);
        // The symbol is always written; type and filter are written only when set.
        m.put(FixTags.SYMBOL, m_symbol);
        if (m_type != null)
            m.put(167, m_type.getCode());
        if (m_filter != null)
            m.put(6091, m_filter);
        return m;
    }
}
