/*
 * Table column with id 2 and width 160 that shows the name of the action for a ConfigurableButton
 * row. It shows null for other rows and for a button without an action.
 */
package feature.buttons.configure;

import jcolumn.Column;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;

import trader.configuration.data.button.ConfigurableButton;

/** The button table's action column: the name of the action the button runs. */
class ActionColumn extends Column {
    ActionColumn() {
        super(2, 2, new ColumnConfig("Action", 160));
        setHeader("Action");
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object row) {
        return row instanceof ConfigurableButton && ((ConfigurableButton) row).getAction() != null
                ? ((ConfigurableButton) row).getAction().getName() : null;
    }
}
