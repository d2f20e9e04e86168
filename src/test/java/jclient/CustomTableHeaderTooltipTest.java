/*
 * Builds a page table with two hand-made columns and lays out its header. It then delivers a mouse
 * move over the second column to the header's motion listeners and checks that the header tooltip
 * becomes that column's title.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

class CustomTableHeaderTooltipTest {

    @Test
    void pageTableHeaderShowsTheColumnTitleAsTooltip() {
        CustomTable table = new CustomTable(new Page("Quotes"));
        table.setModel(new DefaultTableModel(new Object[] {"Symbol", "Last"}, 0));
        for (int i = 0; i < 2; i++) {
            // Each column is 100 wide, so column 1 covers x 100 to 199 and takes its header value
            // from the model's column name.
            TableColumn column = new TableColumn(i, 100);
            column.setHeaderValue(table.getModel().getColumnName(i));
            table.addColumn(column);
        }
        // Sizing the table and header and running doLayout gives getHeaderRect the laid-out column
        // positions.
        table.setSize(200, 100);
        JTableHeader header = table.getTableHeader();
        header.setSize(200, 20);
        table.doLayout();

        // The x position is 5 pixels inside the second column, at 105.
        int x = header.getHeaderRect(1).x + 5;
        MouseEvent moved = new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, x, 5, 0, false);
        // The event is handed straight to each listener rather than posted, so the tooltip is set
        // before the assertion.
        for (MouseMotionListener listener : header.getMouseMotionListeners()) {
            listener.mouseMoved(moved);
        }
        assertEquals("Last", header.getToolTipText());
    }
}
