/*
 * Tests how the selection that an opened action starts with is resolved. A component inside a
 * SelectionOwner page takes that page's selected row. A component with no such ancestor falls back
 * to the session's popup-row selection context. The test also checks that the blotter's
 * inline-cancel option drives Context.BLOTTER.disableInlineCancel. The popup row and the blotter
 * options live on the shared ClientSession instance, so the test clears the popup row before and
 * after using it.
 */
package pelbetec.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;
import trader.order.BaseOrderSettings;

class SelectionContextTest {

    /** A page whose selected row is one contract. */
    static class Page extends JPanel implements SelectionOwner {
        final MarketData m_selected;

        Page(MarketData selected) {
            m_selected = selected;
        }

        @Override
        public SelectionItem[] getSelections(SelectionSource source) {
            return new SelectionItem[] {new SelectionItem(m_selected, null, source)};
        }
    }

    @Test
    void aComponentOpensWithItsPageSelectionOrThePopupRowAndTheBlotterFollowsTheInlineCancelSetting() {
        MarketData ibm = new MarketData(new Contract(8314, "IBM", "STK", "SMART", "USD", "IBM"));
        Page page = new Page(ibm);
        JPanel cell = new JPanel();
        page.add(cell);

        // The cell has no selection of its own, so the contract is found through its parent page.
        SelectionItem[] items = OpenActionOrigin.fromComponent(cell).getSelection();
        assertEquals(1, items.length);
        assertSame(ibm, items[0].getMarketData());
        ClientSession.SelectionContext popupRow = ClientSession.getInstance().hotkeys().selectionContext();
        // Clears any row left by earlier code, so that a bare panel with no owner yields an empty
        // array rather than a stale row.
        popupRow.update(null, Context.UNKNOWN, null);
        assertEquals(0, OpenActionOrigin.fromComponent(new JPanel()).getSelection().length);
        popupRow.update(new BaseRow(ibm), Context.UNKNOWN, null);
        assertSame(ibm, OpenActionOrigin.fromComponent(new JPanel()).getSelection()[0].getMarketData());
        // SelectionUtils.selection takes the same fallback to the popup row.
        assertSame(ibm, SelectionUtils.selection(new JPanel())[0].getMarketData());
        // Reset so that later code does not inherit the popup row.
        popupRow.update(null, Context.UNKNOWN, null);

        BaseOrderSettings.Options options = ClientSession.getInstance().getTradingContext().getBlotterSettings().getOptions();
        options.setInlineCancelEnabled(false);
        assertTrue(Context.BLOTTER.disableInlineCancel());
        options.setInlineCancelEnabled(true);
        assertFalse(Context.BLOTTER.disableInlineCancel());
        // A context other than the blotter does not disable inline cancel here.
        assertFalse(Context.UNKNOWN.disableInlineCancel());
    }
}
