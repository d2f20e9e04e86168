/*
 * Checks that populateLayouts, given a standard layout named Quote Matrix, appends a
 * QuoteMatrixLayout copy with that name. The copy's column 136 is fixed at 140 wide and its column
 * 47 is 90 wide, while the base's widths stay unfixed. The base becomes predefined and read only,
 * and the copy stays editable.
 */
package trader.qx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jcolumn.Layout;
import jcolumn.LayoutKind;

class QuoteMatrixLayoutMgrTest {

    @Test
    void matrixGetsItsOwnSizedCopyOfTheQuoteMatrixLayoutAndTheFirstLayoutIsReadOnly() {
        QuoteMatrixLayoutMgr layouts = new QuoteMatrixLayoutMgr();
        Layout base = new Layout("Quote Matrix");
        base.setKind(LayoutKind.STANDARD);
        layouts.add(base);

        layouts.populateLayouts(ClientSession.getInstance());

        // Two layouts: the base at index 0 and the copy appended at index 1.
        assertEquals(2, layouts.size());
        Layout copy = layouts.get(1);
        assertTrue(copy instanceof QuoteMatrixLayout);
        assertEquals("Quote Matrix", copy.getName());
        assertTrue(copy.columnWidths().isFixed(136));
        assertEquals(140, copy.columnWidths().getWidth(136));
        assertEquals(90, copy.columnWidths().getWidth(47));
        assertFalse(base.columnWidths().isFixed(136));
        assertTrue(base.isPredefined() && base.isReadOnly());
        assertFalse(copy.isReadOnly());
    }
}
