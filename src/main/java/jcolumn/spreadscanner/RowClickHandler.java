/*
 * Forwards a click on a scanner cell to the table context twice: first as a row click carrying the
 * cell itself, then as a row-item click carrying the row that the cell reports through getRow.
 */
package jcolumn.spreadscanner;

import java.awt.event.MouseEvent;

import feature.spreadscanner.ScannerCellValue;
import feature.spreadscanner.ScannerRowTarget;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;
import jtable.jtsrow.TableRow;

/**
 * Passes the clicked scanner item and its row to the scanner table.
 */
class RowClickHandler extends NamedClickHandler {
    final ContractDecoratedRenderer renderer;

    RowClickHandler(ContractDecoratedRenderer renderer, String name) {
        super(name);
        this.renderer = renderer;
    }

    @Override
    public void handleClick(final CellRendererContext context, final Object value, final MouseEvent event) {
        // Any other context or value type ends the click here with no effect.
        if (!((context instanceof ScannerRowTarget) && (value instanceof ScannerCellValue))) {
            return;
        }

        final ScannerCellValue cell = (ScannerCellValue) value;
        final ScannerCellValue row = cell.getRow();

        final ScannerRowTarget sstable = (ScannerRowTarget) context;
        // The cell must also be a TableRow and its row a BaseRow at runtime, or these casts throw
        // ClassCastException; rowClicked always runs before rowItemClicked.
        sstable.rowClicked((TableRow) cell);
        sstable.rowItemClicked((BaseRow) row);
    }
}
