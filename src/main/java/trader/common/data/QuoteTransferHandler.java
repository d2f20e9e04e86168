/*
 * Exports, copy only, the symbol of the data last set through setDragData as plain text.
 */
package trader.common.data;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jclient.MarketData;

/** Drags the contract of a quote row, as its symbol, to where a symbol can be dropped. */
public class QuoteTransferHandler extends TransferHandler
{
    private MarketData m_dragData;

    public void setDragData(MarketData data)
    {
        m_dragData = data;
    }

    @Override
    public int getSourceActions(JComponent component)
    {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent component)
    {
        // No data, or empty data, gives a null Transferable, so nothing is exported; setDragData
        // has to run before the drag starts.
        return MarketData.isEmpty(m_dragData) ? null : new StringSelection(m_dragData.getSymbol());
    }
}
