/*
 * Checks PortfolioTable's line editing on a RebalanceModel without a server. addLine appends a
 * line and selects it, and deleteLine removes the selected line. sort reorders the lines by symbol
 * while keeping the same data row selected, and EntryMatcher and setSelected find a line by its
 * PortfolioEntry's conid.
 */
package trader.rebalance.portfolio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;
import jcolumn.Layout;
import jtable.basic.ColumnList;
import trader.common.data.table.TableContext;
import trader.rebalance.RebalanceController;

class PortfolioTableTest {

    @Test
    void linesAreAddedAfterTheSelectionDeletedAndSortedKeepingTheSelectedLine() {
        RebalanceModel model = new RebalanceModel(new ColumnList(), new Layout("Rebalance"));
        PortfolioTable table = new PortfolioTable(RebalanceController.getInstance(), model, new TableContext("rebalance"));

        table.addLine();
        table.addLine();
        table.addLine();
        assertEquals(3, model.getRowCount());
        // After three adds, the last line, index 2, is selected.
        assertEquals(2, table.getSelectedRow());

        BaseRow msft = model.getRowAt(0);
        msft.setMarketData(new MarketData(new Contract(272093, "MSFT", "STK", "NASDAQ", "USD", "MICROSOFT CORP")));
        model.getRowAt(1).setMarketData(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
        table.deleteLine();
        assertEquals(2, model.getRowCount());

        table.getSelectionModel().setSelectionInterval(0, 0);
        table.sort();
        assertEquals("AAPL", model.getRowAt(0).getMarketData().getSymbol());
        // assertSame shows the selection followed the MSFT row object from index 0 to index 1.
        assertSame(msft, table.getSelectedDataRow());

        assertEquals(1, model.indexOf(new EntryMatcher(new PortfolioEntry(272093))));
        table.getSelectionModel().clearSelection();
        // setSelected returns the index it selected, which is 1 here after the selection was
        // cleared.
        assertEquals(1, table.setSelected(new PortfolioEntry(272093)));
        assertEquals(1, table.getSelectedRow());
        table.destroy();
    }
}
