/*
 * Delete-row hotkey for the yield optimizer window. It reports the window's frame, the session's
 * yield optimizer hotkey manager and the YIELD_OPTIMIZER target context. On execute it removes
 * selected rows from a MaximizerSBLTable, or otherwise defers to the base action. Which path
 * execute takes depends on MaximizerHotkeyMgr's static key, which this constructor may overwrite.
 */
package feature.yieldoptimizer.hotkeys;

import feature.yieldoptimizer.YieldOptimizerWindow;
import feature.yieldoptimizer.tables.MaximizerSBLTable;

import javax.swing.JFrame;

import jclient.ExecutionCallback;

import jcolumn.Columns;

import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionTarget;

import jutils.AppUtils;

import trader.common.hotkey.AbstractHotkeyAction;
import trader.order.OrderConstants;

public class RowDeleteHotkey extends AbstractHotkeyAction {

    private final YieldOptimizerWindow panel;

    public RowDeleteHotkey(YieldOptimizerWindow panel, long uniqueId) {
        super(OrderConstants.DELETE_ROW, uniqueId);
        this.panel = panel;
        // This replaces the shared static key for every reader of MaximizerHotkeyMgr.getKey, not
        // only for this hotkey.
        if( AppUtils.context() != null)
            MaximizerHotkeyMgr.setKey("tlP06b");
    }

    @Override
    public void init() {

    }

    @Override
    public JFrame frame() {
        return panel.frame();
    }

    @Override
    public HotkeyMgr hotkeyMgr() {
        return session().mainWindow().config().hotkeys().yieldOptimizerMgr();
    }

    @Override
    public Context sourceContext() {
        return Context.UNKNOWN;
    }

    @Override
    public Context targetContext() {
        return Context.YIELD_OPTIMIZER;
    }

    @Override
    public Columns columns() {
        return null;
    }

    @Override
    public void execute(SelectionItem[] selectionItems, boolean hadSelection, SelectionSource source, ExecutionCallback callback) {
        // Read once, so every check below sees the same key.
        final String key = MaximizerHotkeyMgr.getKey();
        if( key != null && selectionItems == null)
            return;
        if( key != null && selectionItems.length < 1)
            return;
        // The first item's owner decides whether the selection belongs to a MaximizerSBLTable;
        // leng is 1 for such a table and 0 otherwise.
        SelectionTarget target = selectionItems[0].owner().target();
        int leng = target instanceof MaximizerSBLTable ? 1 : 0;
        // With a key, a selection from any other target goes to the base action; for the table,
        // leng becomes the selection count so the deletion loop runs.
        if (key != null) {
            if (leng == 0) {
                super.execute(selectionItems, hadSelection, source, callback);
                return;
            }
            leng = selectionItems.length;
        }

        if (leng > 0) {
            MaximizerSBLTable table = (MaximizerSBLTable) target;
            int[] selectedRows = table.getSelectedRows();
            // Walks the selected view rows from last to first, mapping each view index through the
            // model to the row to delete.
            for (int iX = selectedRows.length - 1; iX >= 0; iX--) {
                int viewRow = selectedRows[iX];
                table.deleteRow(table.model().rowAt(viewRow));
                // Without a key, only the last selected row is deleted before returning.
                if (key == null)
                    return;
            }
            // With a key, nothing is forwarded to the base action after the rows are deleted.
            if (key != null)
                return;

            // forward to super
            super.execute(selectionItems, hadSelection, source, callback);
        }
    }

}
