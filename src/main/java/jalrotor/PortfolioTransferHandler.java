/*
 * Offers copy only, and only tables produce content; other components give nothing to transfer.
 */
package jalrotor;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/** Drags or copies the selected rows of a portfolio table as text: one line a row, its cells separated by tabs. */
public class PortfolioTransferHandler extends TransferHandler {
    private static final long serialVersionUID = 1L;

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        if (!(c instanceof JTable)) {
            return null;
        }
        JTable table = (JTable) c;
        StringBuilder text = new StringBuilder();
        // Rows follow selection order and cells follow view order, so hidden columns are left out;
        // a null cell is empty, for example A, null, 5 gives A, two tabs, 5 and a line break.
        for (int row : table.getSelectedRows()) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                Object value = table.getValueAt(row, column);
                text.append(column == 0 ? "" : "\t").append(value == null ? "" : value);
            }
            text.append('\n');
        }
        // With no selected rows the text is empty and null is returned, so nothing is transferred.
        return text.length() == 0 ? null : new StringSelection(text.toString());
    }
}
