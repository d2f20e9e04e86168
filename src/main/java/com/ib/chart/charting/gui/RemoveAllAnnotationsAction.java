/*
 * Asks the user to confirm, and on OK clears all of the chart's annotations and removes all of its
 * markers.
 */
package com.ib.chart.charting.gui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Removes every drawing of the chart once the user confirms. */
class RemoveAllAnnotationsAction extends ChartMenuAction {

    RemoveAllAnnotationsAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag) {
        super(menu, tag, flag);
    }

    @Override
    public void doAction(ActionEvent event) {
        // Any answer other than OK, including closing the dialog, leaves the chart unchanged.
        if (JOptionPane.showConfirmDialog(menu().getInvoker(), ChartContextMenu.getRemoveAnnotationsWarning(), getName(),
            JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            chart().clearAllAnnotations();
            chart().removeAllMarkers();
        }
    }
}
