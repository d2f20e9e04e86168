package twslaunch.trader.common.document;

/**
 * Text of a FIX field: no field separator and no excluded character, at most maxLength characters
 * (0: any length), upper case when asked.
 */
public class FixDocument extends ValidatedDocument {
    private static final char SOH = '\u0001';

    private final int m_maxLength;
    private final boolean m_upperCase;
    private final char[] m_excluded;

    public FixDocument(int maxLength, boolean upperCase) {
        this(maxLength, upperCase, new char[0]);
    }

    public FixDocument(int maxLength, boolean upperCase, char[] excluded) {
        m_maxLength = maxLength;
        m_upperCase = upperCase;
        m_excluded = excluded != null ? excluded.clone() : new char[0];
    }

    @Override
    protected boolean acceptsText(String text) {
        if (m_maxLength > 0 && text.length() > m_maxLength) {
            return false;
        }
        for (char c : text.toCharArray()) {
            if (c == SOH || c == '=' || (m_upperCase && Character.isLowerCase(c))) {
                return false;
            }
            for (char excluded : m_excluded) {
                if (c == excluded) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void insertString(int offset, String str, javax.swing.text.AttributeSet a) throws javax.swing.text.BadLocationException {
        super.insertString(offset, m_upperCase && str != null ? str.toUpperCase() : str, a);
    }

    @Override
    public int getDefaultColumns() {
        return m_maxLength > 0 ? m_maxLength : super.getDefaultColumns();
    }
}
