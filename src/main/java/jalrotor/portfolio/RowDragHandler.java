/*
 * Mouse-motion listener that starts a drag from a JTable through the table's installed transfer
 * handler.
 */
package jalrotor.portfolio;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.TransferHandler;

/** Drags the selected rows out of the table through its transfer handler. */
class RowDragHandler extends MouseMotionAdapter {
    private final JTable m_table;

    RowDragHandler(JTable table) {
        m_table = table;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        TransferHandler handler = m_table.getTransferHandler();
        // No drag starts without a transfer handler or with an empty selection; with rows selected
        // it always exports a copy, never a move.
        if (handler != null && m_table.getSelectedRowCount() > 0) {
            handler.exportAsDrag(m_table, e, TransferHandler.COPY);
        }
    }
}
