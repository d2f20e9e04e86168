/*
 * Builds a test-trades table for a trades page on the Swing event thread. It checks that each
 * added blank row counts as a test trade and that deleting every row clears that state.
 */
package feature.performance.portfolio.trades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import feature.font.FontType;

import jclient.BlankOrder;

import org.junit.jupiter.api.Test;

class TestTradesTableTest {

    @Test
    void aNewBlankRowIsATestTradeUntilItIsDeleted() throws Exception {
        // The page and table are Swing components, so they are built and used on the event thread.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            TradesPage page = new TradesPage("Trades");
            TestTradesTable table = new TestTradesTable(page, FontType.values()[0]);
            assertFalse(table.testTradesExist());

            table.addNewRow();
            table.addNewRow();
            assertEquals(2, table.getAllRowObjects().length);
            // After two additions the selected row is a BlankOrder.
            assertTrue(table.getSelectedRowObject() instanceof BlankOrder);
            assertTrue(table.testTradesExist());

            // Deleting the selection removes exactly one of the two rows. The remaining row still
            // counts until deleteRows removes it as well.
            table.deleteSelectedRows();
            assertEquals(1, table.getAllRowObjects().length);
            table.deleteRows(table.getAllRowObjects());
            assertFalse(table.testTradesExist());
        });
    }
}
