/*
 * Order table variant whose destroy() is empty and does not call super.destroy(), so destroying it
 * skips OrderTable's own destroy logic; the constructor passes every argument straight to
 * OrderTable.
 */
package feature.configure.data_holders;

import jcolumn.Layout;

import belvalio.IContentProvider;

import trader.common.data.table.TableDataModel;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.order.OrderTable;
import trader.common.order.OrderTableSettings;

class FXVisualConfigPanelOrderTable extends OrderTable {

    FXVisualConfigPanelOrderTable(AbstractHotkeyAction hotkeyAction, OrderTableSettings orderContext, TableDataModel dataTable, IContentProvider provider, Layout layout) {
        super(hotkeyAction, orderContext, dataTable, provider, layout);
    }

    @Override
    public void destroy() {
        // Left empty on purpose.
   }

}
