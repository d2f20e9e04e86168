/*
 * Close prompt that names a symbol instead of the selected positions and reuses PlainClosePrompt's
 * parent handling.
 */
package jalrotor.portfolio;

import java.awt.Component;

import ji18n.Language;

/** Asks whether to close the given part of the selected positions, naming the account's closing symbol. */
class SymbolClosePrompt extends PlainClosePrompt {
    private final String m_symbol;

    SymbolClosePrompt(Component parent, String symbol) {
        super(parent);
        m_symbol = symbol;
    }

    @Override
    public String getText(int quantityPercent) {
        // A null or empty symbol falls back to the plain text; with symbol X and 25 the question
        // reads Close 25% of X? in local words.
        return m_symbol == null || m_symbol.isEmpty()
                ? super.getText(quantityPercent)
                : Language.get("Close") + " " + quantityPercent + "% " + Language.get("of") + " " + m_symbol + "?";
    }
}
