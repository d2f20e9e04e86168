/*
 * Checks two Swing lookups. The first finds the cell rectangle under a point in a table, and gives
 * null below the rows or for a null table. The second finds the nearest ancestor of a class, where
 * the component itself counts.
 */
package qmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class SwingHelperTest {

    @Test
    void theCellUnderAPointIsFoundOnlyInsideTheRowsAndColumns() {
        JTable table = new JTable(3, 2);
        // Sized by hand because no layout runs without a window; the height covers exactly three
        // rows.
        table.setSize(200, 3 * table.getRowHeight());
        table.getColumnModel().getColumn(0).setWidth(100);
        table.getColumnModel().getColumn(1).setWidth(100);

        // x = 150 falls in the second 100-pixel column, and y is 2 pixels into the second row.
        Point inSecondRow = new Point(150, table.getRowHeight() + 2);
        assertEquals(table.getCellRect(1, 1, true), SwingHelper.getCellRectAt(table, inSecondRow, true));
        // Ten row heights down lies below the three rows, so no cell is found.
        assertNull(SwingHelper.getCellRectAt(table, new Point(150, 10 * table.getRowHeight()), true));
        assertNull(SwingHelper.getCellRectAt(null, inSecondRow, true));

        JPanel panel = new JPanel();
        JScrollPane scroll = new JScrollPane(table);
        panel.add(scroll);
        assertSame(scroll, SwingHelper.findAncestor(JScrollPane.class, table));
        // The table matches its own class before any parent is tried.
        assertSame(table, SwingHelper.findAncestor(JTable.class, table));
        // The panel holds the table, so searching upward from it never reaches a table.
        assertNull(SwingHelper.findAncestor(JTable.class, panel));
    }
}
