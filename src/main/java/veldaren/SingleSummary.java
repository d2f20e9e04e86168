/*
 * Supplies the dialog texts for one contract by filling the parent's message tags with the stored
 * name, symbol and market label.
 */
package veldaren;

/** One contract on one market. */
class SingleSummary extends DialogSummary {
    private final String m_name;
    private final String m_symbol;
    private final String m_label;

    SingleSummary(MarketDataChoiceDialog dialog, String name, String symbol, String label, Object unused) {
        m_name = name;
        m_symbol = symbol;
        m_label = label;
    }

    /**
     * The message uses the name and the market label, the delayed option uses the symbol, and the
     * proceed text uses the name.
     */
    @Override
    String getMessage() {
        return SINGLE_MESSAGE.format(m_name, m_label);
    }

    @Override
    String getUseDelayedText() {
        return USE_DELAYED.format(m_symbol);
    }

    @Override
    String getProceedAddingText() {
        return PROCEED_ONE.format(m_name);
    }
}
