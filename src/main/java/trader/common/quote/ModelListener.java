/*
 * Model listener that keeps a QuoteTable's layout and painting in step with its model.
 */
package trader.common.quote;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Lays a quote table out again when rows of its model come or go. */
class ModelListener implements TableModelListener
{
    private final QuoteTable m_table;

    ModelListener(QuoteTable table)
    {
        m_table = table;
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Inserts and deletions change the row count and so the table's preferred size; plain
        // updates need only a repaint.
        if (e.getType() != TableModelEvent.UPDATE) {
            m_table.revalidate();
        }
        m_table.repaint();
    }
}
