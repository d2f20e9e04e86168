package jcolumn.spreadscanner;

import java.awt.event.MouseEvent;

import jtable.basic.CellRendererContext;

/**
 * Handles a mouse click on an item shown in a table cell.
 */
public interface ClickActionHandler {
    final String clickActionHandlerName = "ClickActionHandler";

    /**
     * Called with the table model as context, the clicked cell value and the mouse event.
     */
    void handleClick(CellRendererContext context, Object value, MouseEvent event);
}
