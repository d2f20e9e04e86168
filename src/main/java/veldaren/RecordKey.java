/*
 * Keys the market data choice dialog's records by their displayed symbol and carries a
 * delayed-data flag beside it. SearchPanel lists these keys, RecordOrder sorts them and
 * SharedHelper draws them.
 */
package veldaren;

import jclient.MarketData;

/**
 * A market of the market data choice dialog's records: records on the same displayed exchange have
 * equal keys; the key remembers whether its records have delayed data.
 */
class RecordKey {
    private final String m_label;
    private final boolean m_delayed;

    RecordKey(MarketData marketData, boolean delayed, Object unused) {
        m_label = MarketDataChoiceDialog.displaySymbolOf(marketData);
        m_delayed = delayed;
    }

    String getLabel() {
        return m_label;
    }

    boolean isDelayed() {
        return m_delayed;
    }

    /**
     * Equality and hash use only the label, so two keys for the same symbol are equal even when
     * only one is delayed; String.valueOf makes a null label act as the text "null".
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RecordKey && String.valueOf(m_label).equals(String.valueOf(((RecordKey) o).m_label));
    }

    @Override
    public int hashCode() {
        return String.valueOf(m_label).hashCode();
    }
}
