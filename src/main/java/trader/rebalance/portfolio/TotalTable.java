/*
 * Table showing the rebalance totals from a TotalModel. The constructor installs table support,
 * turns off row selection and registers the table as the model's summary view. refreshSummary
 * fires a full data change on that model.
 */
package trader.rebalance.portfolio;

import jtable.basic.TableSupport;

import veldaren.ComponentStyle;
import veldaren.plaf.SelectionPaintSource;

import trader.common.data.table.DataTable;
import trader.common.data.table.TableContext;
import trader.rebalance.RebalanceController;

public class TotalTable extends DataTable implements SelectionPaintSource {
    private static final String TABLE_NAME = "Total Table";
    /**
     * One shared empty array, so no paint call allocates a new one.
     */
    private static final int[] NO_ROWS = new int[0];

    // the totals row is never painted as selected
    @Override
    public int[] getSelectedRowsForPaint() {
        return NO_ROWS;
    }

    public TotalTable(RebalanceController controller, TotalModel model, TableContext context) {
        super(controller.getOwner(), context.getId(), TABLE_NAME, model, context, ComponentStyle.STANDARD);
        TableSupport.install(this, true);
        setRowSelectionAllowed(false);
        model.setSummaryView(this);
    }

    public void refreshSummary() {
        ((TotalModel) getModel()).fireTableDataChanged();
    }
}
