/*
 * Runs after a row was added: it restores the left panel width recorded beforehand, when there was
 * one, and repaints the table.
 */
package feature.performance.portfolio.trades;

import veldaren.frozentable.FrozenTable;

/** After a blank row was added, the hidden left panel gets its old width back. */
class RowAddedTask implements Runnable {
    private final TestTradesTable m_table;
    private final Integer m_leftPanelWidth;
    private final FrozenTable m_frozenTable;

    RowAddedTask(TestTradesTable table, Integer leftPanelWidth, FrozenTable frozenTable) {
        m_table = table;
        m_leftPanelWidth = leftPanelWidth;
        m_frozenTable = frozenTable;
    }

    @Override
    public void run() {
        // Null means no width was kept, and the frozen table's left panel is left as it is.
        if (m_leftPanelWidth != null) {
            m_frozenTable.setLeftPanelWidth(m_leftPanelWidth);
        }
        m_table.repaint();
    }
}
