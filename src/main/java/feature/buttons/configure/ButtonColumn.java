/*
 * Table column with id 1 and width 120 that shows a ConfigurableButton row's caption, and null for
 * any other row object.
 */
package feature.buttons.configure;

import jcolumn.Column;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;

import trader.configuration.data.button.ConfigurableButton;

/** The button table's first column: the button's caption. */
class ButtonColumn extends Column {
    ButtonColumn() {
        super(1, 1, new ColumnConfig("Button", 120));
        setHeader("Button");
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object row) {
        return row instanceof ConfigurableButton ? ((ConfigurableButton) row).getCaption() : null;
    }
}
