/*
 * Motion adapter that forwards each drag event to QuoteTable.onMouseDragged, which holds all the
 * drag logic.
 */
package trader.common.quote;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Starts the drag of a quote table's selected contract when the mouse is dragged over the table. */
class QuoteDragListener extends MouseMotionAdapter
{
    private final QuoteTable m_table;

    QuoteDragListener(QuoteTable table)
    {
        m_table = table;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        m_table.onMouseDragged(e);
    }
}
