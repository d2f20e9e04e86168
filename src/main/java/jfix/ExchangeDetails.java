/*
 * Immutable holder of two exchange lists, kept exactly as the server sent them; nothing here
 * splits them on commas.
 */
package jfix;

/**
 * The exchanges an underlying's options trade on, as the server lists them (comma separated),
 * those of index options apart.
 */
public class ExchangeDetails {

    private final String m_exchanges;
    private final String m_indexExchanges;

    public ExchangeDetails(String exchanges, String indexExchanges) {
        m_exchanges = exchanges;
        m_indexExchanges = indexExchanges;
    }

    public String getExchanges() {
        return m_exchanges;
    }

    public String getIndexExchanges() {
        return m_indexExchanges;
    }
}
