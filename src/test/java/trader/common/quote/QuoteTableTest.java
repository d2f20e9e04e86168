/*
 * Checks QuoteTable's append and delete rules on a model that has no server behind it. The same
 * contract appended twice is listed once, beside the trailing empty row. delete removes a listed
 * contract's row but never the empty row. The hotkey action handed to the table returns null for
 * both its frame and its hotkey manager, so nothing here needs a window.
 */
package trader.common.quote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;
import jcolumn.Layout;
import pelbetec.HotkeyMgr;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;
import trader.common.data.table.LayoutColumnModel;
import trader.common.hotkey.AbstractHotkeyAction;

class QuoteTableTest {

    @Test
    void contractIsListedOnceAndItsRowIsDeletedButTheEmptyRowStays() {
        QuoteTableModel model = new QuoteTableModel(ClientSession.getInstance());
        Layout layout = new Layout("Quotes");
        QuoteTable table = new QuoteTable(model, new LayoutColumnModel(layout), null, layout, new AbstractHotkeyAction() {
            @Override
            public JFrame frame() {
                return null;
            }

            @Override
            public HotkeyMgr hotkeyMgr() {
                return null;
            }
        });
        MarketData msft = new MarketData(new Contract(272093, "MSFT", "STK", "NASDAQ", "USD", "MICROSOFT CORP"));

        // The second append of the same MarketData adds nothing: the two rows are MSFT and the
        // empty row.
        table.appendECRow(msft);
        table.appendECRow(msft);
        assertEquals(2, model.getRowCount());
        // After the append the selection sits on the contract's row, index 0.
        assertEquals(0, table.getSelectedRow());

        SelectionItem listed = new SelectionItem(msft, null, SelectionSource.DEFAULT);
        assertTrue(table.canDelete(listed));
        table.delete(listed, null);
        assertEquals(1, model.getRowCount());
        // containsData shows the contract itself is gone, not only that the count dropped.
        assertFalse(model.containsData(msft));

        // Deleting the EMPTY entry keeps the count at 1, because the trailing empty row is never
        // removed.
        table.delete(new SelectionItem(MarketData.EMPTY, null, SelectionSource.DEFAULT), null);
        assertEquals(1, model.getRowCount());
        // destroy is called once the last assertion has run.
        table.destroy();
    }
}
