/*
 * Checks each proposed text of a field against fixed rules: a maximum length, digits, characters
 * given at construction, letters with dots and spaces when alphanumeric, a leading minus and a
 * single decimal point. The price mode flag is stored and read back but takes no part in the
 * check.
 */
package trader.common.document;

import twslaunch.trader.common.document.ValidatedDocument;

/** Text of a number field (or, when alphanumeric, of letters and digits) of at most maxLength characters. */
public class DoubleDocument extends ValidatedDocument
{
    private final int m_maxLength;
    private final boolean m_allowNegative;
    private final boolean m_alphaNumeric;
    private final boolean m_allowDecimals;
    private final char[] m_allowed;
    private boolean m_priceMode;

    public DoubleDocument(int maxLength, boolean allowNegative, boolean alphaNumeric, boolean allowDecimals)
    {
        this(maxLength, allowNegative, alphaNumeric, allowDecimals, new char[0]);
    }

    public DoubleDocument(int maxLength, boolean allowNegative, boolean alphaNumeric, boolean allowDecimals, char[] allowed)
    {
        m_maxLength = maxLength;
        m_allowNegative = allowNegative;
        m_alphaNumeric = alphaNumeric;
        m_allowDecimals = allowDecimals;
        // A null array is taken as none; the array is cloned, so later changes to the caller's
        // array do not change what is accepted.
        m_allowed = allowed == null ? new char[0] : allowed.clone();
    }

    public void setPriceMode(boolean priceMode)
    {
        m_priceMode = priceMode;
    }

    public boolean isPriceMode()
    {
        return m_priceMode;
    }

    @Override
    protected boolean acceptsText(String text)
    {
        // A maximum of zero or less means no length limit; a leading minus counts toward the
        // length.
        if (m_maxLength > 0 && text.length() > m_maxLength) {
            return false;
        }
        // Tracks whether a decimal point has already been taken, so "1.2" passes and "1.2.3" fails
        // when not alphanumeric.
        boolean point = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Extra allowed characters pass at any position, before the minus and point rules run;
            // a '-' listed here is therefore accepted anywhere.
            if (Character.isDigit(c) || isAllowed(c)) {
                continue;
            }
            // In alphanumeric mode any number of dots passes here, so the single-point rule below
            // never applies.
            if (m_alphaNumeric && (Character.isLetter(c) || c == '.' || c == ' ')) {
                continue;
            }
            // With negatives allowed, "-12.5" passes but "12-5" fails, because the minus is
            // accepted only at index 0.
            if (c == '-' && i == 0 && m_allowNegative) {
                continue;
            }
            if (c == '.' && m_allowDecimals && !point) {
                point = true;
                continue;
            }
            return false;
        }
        // Empty text passes, since the loop never runs.
        return true;
    }

    private boolean isAllowed(char c)
    {
        for (char allowed : m_allowed) {
            if (allowed == c) {
                return true;
            }
        }
        return false;
    }
}
