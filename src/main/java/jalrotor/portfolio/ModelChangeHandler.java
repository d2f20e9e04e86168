/*
 * Table model listener that forwards every model event, unfiltered, to the portfolio table's
 * change handling through PortfolioTable's static accessor.
 */
package jalrotor.portfolio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Hands the table model's changes to the table. */
class ModelChangeHandler implements TableModelListener {
    private final PortfolioTable m_table;

    ModelChangeHandler(PortfolioTable table) {
        m_table = table;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        PortfolioTable.accessOnTableModelChanged(m_table, e);
    }
}
