/*
 * Lists the data queries with the numeric codes they are saved under and the names shown for them,
 * and maps a saved code back to its query.
 */
package hmdscore.settings;

/** The data queries a chart offers. */
public enum DataQueries implements DataQuery {
    TRADES(0, "Trades"),
    MIDPOINT(1, "Midpoint"),
    BID(2, "Bid"),
    ASK(3, "Ask"),
    BID_ASK(4, "Bid/Ask"),
    LINE(5, "Line");

    /** The query a new graph gets. */
    public static final DataQuery DEFAULT = TRADES;

    private final int m_code;
    private final String m_name;

    DataQueries(int code, String name) {
        m_code = code;
        m_name = name;
    }

    @Override
    public int getCode() {
        return m_code;
    }

    @Override
    public String getName() {
        return m_name;
    }

    /** The query of a code; the default one for an unknown code. */
    public static DataQuery fromCode(int code) {
        // Scans all six queries in order. An unknown code such as 9 yields TRADES rather than
        // null.
        for (DataQueries query : values()) {
            if (query.m_code == code) {
                return query;
            }
        }
        return DEFAULT;
    }
}
