/*
 * Caps length only: with maxLength 5, typing a sixth character is refused, and the default width
 * is five columns instead of ten.
 */
package twslaunch.trader.common.document;

/** The text of a field: at most maxLength characters (0: any length). */
public class TextFieldDocument extends ValidatedDocument {
    private final int m_maxLength;

    public TextFieldDocument(int maxLength) {
        m_maxLength = maxLength;
    }

    public int getMaxLength() {
        return m_maxLength;
    }

    @Override
    protected boolean acceptsText(String text) {
        return m_maxLength <= 0 || text.length() <= m_maxLength;
    }

    @Override
    public int getDefaultColumns() {
        return m_maxLength > 0 ? m_maxLength : super.getDefaultColumns();
    }
}
