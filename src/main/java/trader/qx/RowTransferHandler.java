/*
 * Lets a matrix table be dragged or copied as text. Only COPY is offered, and the payload is a
 * StringSelection of the selected rows' symbols, one per line. The context is only kept for
 * callers.
 */
package trader.qx;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jclient.BaseRow;
import jclient.CustomTable;

import pelbetec.selection.Context;

/** Drags the symbols of a matrix table's selected rows, one a line. */
public class RowTransferHandler extends TransferHandler
{
    private final Context m_context;

    public RowTransferHandler(Context context)
    {
        m_context = context;
    }

    public Context context()
    {
        return m_context;
    }

    @Override
    public int getSourceActions(JComponent component)
    {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent component)
    {
        // For any other component there is no payload, so nothing is transferred.
        if (!(component instanceof CustomTable)) {
            return null;
        }
        StringBuilder symbols = new StringBuilder();
        for (BaseRow row : ((CustomTable) component).getSelectedRowObjects()) {
            // Empty rows are skipped, and the newline goes before every symbol but the first, so
            // two rows give "A\nB" with no trailing newline.
            if (!row.isEmpty()) {
                symbols.append(symbols.length() == 0 ? "" : "\n").append(row.getMarketData().getSymbol());
            }
        }
        // When no selected row had a symbol, null is returned and the transfer does not start.
        return symbols.length() == 0 ? null : new StringSelection(symbols.toString());
    }
}
