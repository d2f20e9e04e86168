/*
 * Font listener that hands each new font to a portfolio table through PortfolioTable's static
 * accessor, where the actual update of font and row height happens.
 */
package jalrotor.portfolio;

import java.awt.Font;

import jclient.FontChangeListener;

/** Takes the account window's new font into the table and its row height. */
class FontChangeHandler implements FontChangeListener {
    private final PortfolioTable m_table;

    FontChangeHandler(PortfolioTable table) {
        m_table = table;
    }

    @Override
    public void onFontChanged(Font newFont) {
        PortfolioTable.accessUpdateFont(m_table, newFont);
    }
}
