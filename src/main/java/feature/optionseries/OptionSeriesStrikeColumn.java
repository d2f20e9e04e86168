/*
 * A table column whose header is the strike tag's text, followed by the view key in brackets
 * outside the classic view. decorateHeader caches its last arguments, so a repeated call with the
 * same inputs changes nothing and returns false.
 */
package feature.optionseries;

import jcolumn.Column;

import trader.common.tag.ColumnTag;

/**
 * The strike column in the middle of an option series table. Its header names the view it shows
 * and marks which side, calls or puts, the header was called from.
 */
public class OptionSeriesStrikeColumn extends Column {
    private static final ColumnTag STRIKE = new ColumnTag("STRIKE");
    private Object m_viewKey;
    private boolean m_called;
    private boolean m_classicView;

    public OptionSeriesStrikeColumn(int id, int fieldId) {
        super(id, fieldId);
        setHeader(STRIKE.getText());
    }

    /** Sets the header for the view; true when it changed and the header must be repainted. */
    public boolean decorateHeader(boolean isCalledColumn, Object viewKey, boolean classicView) {
        // The fields start as false, false and null, so a first call with exactly those values
        // returns false and keeps the constructor's plain header.
        if (m_called == isCalledColumn && m_classicView == classicView && java.util.Objects.equals(m_viewKey, viewKey)) {
            return false;
        }
        m_called = isCalledColumn;
        m_classicView = classicView;
        m_viewKey = viewKey;
        String strike = STRIKE.getText();
        // Example: a non-classic call with LIST_VIEW_STYLE gives the strike text plus "
        // (LIST_VIEW_STYLE)"; the classic view or a null key gives the plain text.
        setHeader(classicView || viewKey == null ? strike : strike + " (" + viewKey + ")");
        return true;
    }
}
