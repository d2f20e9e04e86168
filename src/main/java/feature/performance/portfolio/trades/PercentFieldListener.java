/*
 * Starts editing the cell of the selected row in the column whose id is 99.
 */
package feature.performance.portfolio.trades;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Percent": the amount of the selected row is edited, as a percent of the portfolio. */
class PercentFieldListener implements ActionListener {
    private final TestTradesTable m_table;

    PercentFieldListener(TestTradesTable table) {
        m_table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = m_table.getSelectedRow();
        // A negative index from either lookup (no selected row, or no such column) makes the
        // action do nothing.
        int column = m_table.page().columns().indexOfId(99);
        if (row >= 0 && column >= 0) {
            m_table.editCellAt(row, column);
        }
    }
}
