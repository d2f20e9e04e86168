/*
 * Builds a frozen left part from a page table and checks what it shares with the original and what
 * it turns off. The page lists the original, and both tables' menus act on the original. Only the
 * original allows header reordering, and the frozen part neither scrolls to the selection after
 * sorting nor offers header column configuration.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import veldaren.frozentable.FrozenTableLocation;

class DefaultFrozenCustomTableTest {

    @Test
    void frozenPartTakesMenuAndHeaderFromTheOriginalTable() {
        Page page = new Page("Quotes");
        CustomTable original = new CustomTable(page);
        DefaultFrozenCustomTable frozen = new DefaultFrozenCustomTable(original, page, FrozenTableLocation.LEFT);

        assertSame(original, frozen.originalTable());
        assertTrue(page.getTables().contains(original));
        // The frozen part's menu is a TableMenu, and it acts on the original table, not on the
        // frozen one.
        assertSame(original, frozen.customMenu().table());
        assertTrue(frozen.customMenu() instanceof TableMenu);
        assertSame(original, original.customMenu().table());
        assertTrue(original.getTableHeader().getReorderingAllowed());
        // Column reordering is allowed only in the original header, so the frozen part cannot
        // reorder its columns on its own.
        assertFalse(frozen.getTableHeader().getReorderingAllowed());
        assertFalse(frozen.scrollToSelectionAfterSorting());
        assertFalse(frozen.supportHeaderColumnConfig());
    }
}
