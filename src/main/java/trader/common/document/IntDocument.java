/*
 * Checks the text of a whole-number field. acceptsText allows digits and, optionally, a leading
 * minus within the length limit. isValidText also refuses a bare minus and, unless allowed, empty
 * text, so partial entries such as "-" can be typed but do not count as valid.
 */
package trader.common.document;

import twslaunch.trader.common.document.ValidatedDocument;

/** Text of a whole number of at most maxLength digits. */
public class IntDocument extends ValidatedDocument
{
    private final int m_maxLength;
    private final boolean m_allowNegative;
    private final boolean m_allowEmpty;

    public IntDocument(boolean allowNegative)
    {
        // Zero means no length limit; empty text stays valid.
        this(0, allowNegative);
    }

    public IntDocument(int maxLength, boolean allowNegative)
    {
        this(maxLength, allowNegative, true);
    }

    public IntDocument(int maxLength, boolean allowNegative, boolean allowEmpty)
    {
        m_maxLength = maxLength;
        m_allowNegative = allowNegative;
        m_allowEmpty = allowEmpty;
    }

    @Override
    protected boolean acceptsText(String text)
    {
        // The minus counts toward the length: with a maximum of 3, "-12" passes and "-123" fails.
        if (m_maxLength > 0 && text.length() > m_maxLength) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isDigit(c) && !(c == '-' && i == 0 && m_allowNegative)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isValidText(String text)
    {
        // With empty text allowed, "" is valid but "-" never is; with it refused, "" fails too.
        return acceptsText(text) && (m_allowEmpty || !text.isEmpty()) && !"-".equals(text);
    }
}
