/*
 * Fills the shared summary texts for several contracts on one market: the message gets the count
 * and label, the delayed choice gets the symbol, and the proceed choice gets the count.
 */
package veldaren;

/** Several contracts on one market. */
class CountedSummary extends DialogSummary {
    private final int m_count;
    private final String m_symbol;
    private final String m_label;

    CountedSummary(MarketDataChoiceDialog dialog, int count, String symbol, String label, Object unused) {
        m_count = count;
        m_symbol = symbol;
        m_label = label;
    }

    @Override
    String getMessage() {
        return COUNTED_MESSAGE.format(m_count, m_label);
    }

    @Override
    String getUseDelayedText() {
        return USE_DELAYED.format(m_symbol);
    }

    @Override
    String getProceedAddingText() {
        return PROCEED_MANY.format(m_count);
    }
}
