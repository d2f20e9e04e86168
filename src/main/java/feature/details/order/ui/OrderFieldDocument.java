/*
 * Narrows the text a field document accepts, to digits when numeric and to no spaces unless
 * allowed, and counts the text valid only when non-blank if the field is required.
 */
package feature.details.order.ui;

import twslaunch.trader.common.document.TextFieldDocument;

/**
 * The text of an order form field: at most a length, digits only when numeric, and valid only
 * when filled in if the field is required.
 */
class OrderFieldDocument extends TextFieldDocument {
    final OrderFormFactory factory;
    private final boolean m_numeric;
    private final boolean m_required;
    private final boolean m_allowSpaces;

    OrderFieldDocument(OrderFormFactory factory, int maxLength, boolean numeric, boolean required, boolean allowSpaces) {
        super(maxLength);
        this.factory = factory;
        m_numeric = numeric;
        m_required = required;
        m_allowSpaces = allowSpaces;
    }

    @Override
    protected boolean acceptsText(String text) {
        // The base document's check comes first; the rules below only narrow what it accepts.
        if (!super.acceptsText(text)) {
            return false;
        }
        // Empty text passes, and Character.isDigit also accepts non-ASCII digits.
        if (m_numeric && !text.chars().allMatch(Character::isDigit)) {
            return false;
        }
        // Only the space character is refused; tabs and other whitespace pass.
        return m_allowSpaces || text.indexOf(' ') < 0;
    }

    @Override
    protected boolean isValidText(String text) {
        // Blank means empty after trim, so a required field holding "  " is invalid.
        return !m_required || !text.trim().isEmpty();
    }
}
