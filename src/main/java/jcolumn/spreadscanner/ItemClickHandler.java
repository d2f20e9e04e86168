/*
 * Forwards a click on a scanner cell to the table context as an item click; the handler's name
 * goes to NamedClickHandler.
 */
package jcolumn.spreadscanner;

import java.awt.event.MouseEvent;

import feature.spreadscanner.ScannerCellValue;
import feature.spreadscanner.ScannerRowTarget;

import jtable.basic.CellRendererContext;

/**
 * Passes the clicked scanner item to the scanner table.
 */
class ItemClickHandler extends NamedClickHandler {
    final ContractDecoratedRenderer renderer;

    ItemClickHandler(ContractDecoratedRenderer renderer, String name) {
        super(name);
        this.renderer = renderer;
    }

    @Override
    public void handleClick(final CellRendererContext context, final Object value, final MouseEvent event) {
        // Both checks must pass before the casts below, so clicks from other contexts or on other
        // value types are silently ignored.
        if ((context instanceof ScannerRowTarget) && (value instanceof ScannerCellValue)) {
            ((ScannerRowTarget) context).itemClicked((ScannerCellValue) value);
        }
    }
}
