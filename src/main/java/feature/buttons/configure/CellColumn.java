/*
 * Table column with id 3 and width 60 that shows which grid cell a button stands in.
 */
package feature.buttons.configure;

import jcolumn.Column;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;

import trader.configuration.data.button.ConfigurableButtonForGridLayout;

/** The button table's cell column: the grid cell the button stands in, row and column from 1; empty when it has none. */
class CellColumn extends Column {
    CellColumn() {
        super(3, 3, new ColumnConfig("Cell", 60));
        setHeader("Cell");
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object row) {
        // Rows that are not grid buttons, and buttons without a cell, show an empty string rather
        // than the null the other columns use.
        if (!(row instanceof ConfigurableButtonForGridLayout) || !((ConfigurableButtonForGridLayout) row).hasCell()) {
            return "";
        }
        ConfigurableButtonForGridLayout button = (ConfigurableButtonForGridLayout) row;
        // Cells are stored from 0 and shown from 1: row 0, column 2 reads "1,3".
        return (button.getRow() + 1) + "," + (button.getColumn() + 1);
    }
}
