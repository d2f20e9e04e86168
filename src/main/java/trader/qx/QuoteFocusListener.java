/*
 * Keeps a matrix page's tab in step with keyboard focus. When the table gains focus its page
 * becomes the selected one, and the header repaints on every focus change.
 */
package trader.qx;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;

/** Makes the page of a focused matrix table the selected one of its tab and repaints the header. */
public class QuoteFocusListener implements FocusListener
{
    private final JTable m_table;
    private final TablePage m_page;

    public QuoteFocusListener(JTable table, TablePage page)
    {
        m_table = table;
        m_page = page;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // A page outside any tab is not selected, but the header still repaints.
        if (m_page.tab() != null) {
            m_page.tab().select(m_page);
        }
        repaintHeader();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        repaintHeader();
    }

    private void repaintHeader()
    {
        if (m_table.getTableHeader() != null) {
            m_table.getTableHeader().repaint();
        }
    }
}
