/*
 * Popup menu that offers three display types for a yield column: normal, annualized and compound
 * rate. The items are registered with the control's display-type settings under a
 * SelectionTracker. Each time the menu opens, onShow points all three items at the column under
 * the mouse. destroy releases the tracker before the base menu.
 */
package feature.yieldoptimizer.tables;

import feature.selector.SelectionTracker;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import jclient.popup.ColumnPopupItem;
import jclient.popup.PopupMenuBase;

import jcolumn.Column;

import pelbetec.selection.Context;

import belvalio.DisplayType;

import jtable.layout.LayoutTable;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

public class YieldPopupMenu extends PopupMenuBase {

    private final ColumnPopupItem yieldItem;
    private final ColumnPopupItem compoundItem;
    private final ColumnPopupItem annualizedItem;
    private final SelectionTracker selector = new SelectionTracker();
    private final LayoutTable table;

    public YieldPopupMenu(LayoutTable table, Context context) {
        this.table = table;
        this.yieldItem = new ColumnPopupItem(TagConstants.NORMAL_RATE, control(), DisplayType.NORMAL, context);
        this.compoundItem = new ColumnPopupItem(TagConstants.COMPOUND_RATE, control(), DisplayType.COMPOUND_RATE, context);
        this.annualizedItem = new ColumnPopupItem(TagConstants.ANNUALIZED_RATE, control(), DisplayType.ANNUALIZED_RATE, context);
        addItem(yieldItem);
        addItem(annualizedItem);
        addItem(compoundItem);

        // The keys are listed in the same order the items were added to the menu.
        List<String> types = Arrays.asList(new String[]{yieldItem.key(), annualizedItem.key(), compoundItem.key()});
        control().settings().displayTypes().register(menu(), selector, types, false);
        if (PositionRow.getMarkers() != null)
            AppUtils.mark("SGomXb");
    }

    @Override
    protected void onShow(MouseEvent event) {
        // The mouse x picks the view column, which is converted to its model index before the
        // column's key is looked up in the layout's registry.
        int column = this.table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(event.getX()));
        Column c = table.columnLayout().registry().find(this.table.columnLayout().columnKey(column));
        yieldItem.setColumn(c);
        compoundItem.setColumn(c);
        annualizedItem.setColumn(c);
        super.onShow(event);
    }

    @Override
    public void destroy() {
        selector.destroy();
        super.destroy();
    }

}
