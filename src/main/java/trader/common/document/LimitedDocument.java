/*
 * Checks text against the base document's rule first, then rejects spaces unless allowed, anything
 * but digits in digits-only mode, and lower-case letters in upper-case mode.
 */
package trader.common.document;

import twslaunch.trader.common.document.TextFieldDocument;

/** Text of at most maxLength characters, upper-cased or of digits only where asked, with or without spaces. */
public class LimitedDocument extends TextFieldDocument
{
    private final boolean m_upperCase;
    private final boolean m_digitsOnly;
    private final boolean m_allowSpaces;

    public LimitedDocument(int maxLength, boolean upperCase, boolean digitsOnly, boolean allowSpaces)
    {
        super(maxLength);
        m_upperCase = upperCase;
        m_digitsOnly = digitsOnly;
        m_allowSpaces = allowSpaces;
    }

    @Override
    protected boolean acceptsText(String text)
    {
        if (!super.acceptsText(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Lower-case input is rejected, not converted: with upperCase, "AB1" passes and "ab1"
            // fails. Digits-only also refuses spaces even when spaces are allowed.
            if ((c == ' ' && !m_allowSpaces) || (m_digitsOnly && !Character.isDigit(c))
                    || (m_upperCase && Character.isLowerCase(c))) {
                return false;
            }
        }
        return true;
    }
}
