/*
 * Checks that JtsTableHeaderUI sets the header's tooltip to the title of the column under the
 * mouse only when isTooltipSupported allows it; the default instance shows none.
 */
package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputListener;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class JtsTableHeaderTooltipTest {

    /**
     * Builds a one-column "Price" table whose column fills the 200-pixel header and sends a mouse
     * move at (10, 5) through the UI's listener, so the point lies on that column.
     */
    private static String tooltipOver(JtsTableHeaderUI ui) {
        JTable table = new JTable(new Object[][] {{1}}, new Object[] {"Price"});
        JTableHeader header = table.getTableHeader();
        header.setUI(ui);
        header.setSize(200, 20);
        table.getColumnModel().getColumn(0).setWidth(200);
        MouseInputListener listener = ui.createMouseInputListener();
        listener.mouseMoved(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false));
        return header.getToolTipText();
    }

    @Test
    void headerShowsColumnTitleOnlyWhereTooltipSupported() {
        assertNull(tooltipOver(new JtsTableHeaderUI()));
        // An anonymous subclass that returns true turns the tooltip on.
        assertEquals("Price", tooltipOver(new JtsTableHeaderUI() {
            @Override
            protected boolean isTooltipSupported(Component component) {
                return true;
            }
        }));
    }
}
