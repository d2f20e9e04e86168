/*
 * Builds a yield popup menu over a standard layout table, then selects its first two items in
 * turn. Selecting one deselects the other only until destroy() is called.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import feature.yieldoptimizer.tables.YieldPopupMenu;
import jclient.popup.ColumnPopupItem;
import jcolumn.Layout;
import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;
import jtable.layout.LayoutTable;

/** The rate items of a yield column's menu are one choice while the menu lives. */
class RateDisplayTypeMenuTest {

    @Test
    void choosingARateTypeClearsTheOtherUntilTheMenuIsDestroyed() {
        YieldPopupMenu menu = new YieldPopupMenu(new LayoutTable(new LayoutModel(new Layout("Yields"), LayoutMode.STANDARD, false)), null);
        // Three items are expected, but only the first two are exercised here.
        assertEquals(3, menu.getComponentCount());
        ColumnPopupItem yield = (ColumnPopupItem) menu.getComponent(0);
        ColumnPopupItem annualized = (ColumnPopupItem) menu.getComponent(1);
        yield.setSelected(true);
        annualized.setSelected(true);
        assertFalse(yield.isSelected());

        // After destroy, selecting the first item no longer clears the second, so the second is
        // still selected.
        menu.destroy();
        yield.setSelected(true);
        assertTrue(annualized.isSelected());
    }
}
