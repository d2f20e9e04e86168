/*
 * Supplies the choice dialog's texts for contracts on several markets: the message takes count,
 * symbol count, name and symbol in that order, the proceed text takes the count, and details are
 * the record keys.
 */
package veldaren;

import java.util.List;

/** Contracts on several markets: the markets are listed beside the choices. */
class MultiSummary extends DialogSummary {
    private final String m_name;
    private final int m_count;
    private final int m_symbolCount;
    private final String m_symbol;
    private final List<RecordKey> m_keys;

    MultiSummary(MarketDataChoiceDialog dialog, String name, int count, int symbolCount, String symbol, List<RecordKey> keys, Object unused) {
        m_name = name;
        m_count = count;
        m_symbolCount = symbolCount;
        m_symbol = symbol;
        m_keys = keys;
    }

    @Override
    String getMessage() {
        return MULTI_MESSAGE.format(m_count, m_symbolCount, m_name, m_symbol);
    }

    @Override
    String getUseDelayedText() {
        return USE_DELAYED_ANY.getText();
    }

    @Override
    String getProceedAddingText() {
        return PROCEED_MANY.format(m_count);
    }

    @Override
    boolean hasDetails() {
        return true;
    }

    @Override
    List<RecordKey> getDetails() {
        // The same list object passed to the constructor, so later changes to it show here.
        return m_keys;
    }
}
