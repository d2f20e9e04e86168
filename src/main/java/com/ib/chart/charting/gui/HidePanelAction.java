/*
 * Hides the Subchart component that holds the chart's renderer, then has that component's parent
 * lay out again.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;
import com.ib.chart.gui.Subchart;
import java.awt.event.ActionEvent;
import javax.swing.SwingUtilities;
import trader.common.CommonFlag;

/** Hides the panel of the chart. */
class HidePanelAction extends ChartMenuAction {

    private final Chart m_chart;

    HidePanelAction(ChartContextMenu menu, String name, Chart chart) {
        // The cast selects the constructor overload that takes a CommonFlag; this action has no
        // flag.
        super(menu, name, (CommonFlag) null);
        m_chart = chart;
    }

    @Override
    public void doAction(ActionEvent event) {
        // Walks up the component tree from the renderer; the result is null when the renderer is
        // not inside a Subchart, and then nothing happens.
        java.awt.Component panel = SwingUtilities.getAncestorOfClass(Subchart.class, m_chart.renderer());
        if (panel != null) {
            panel.setVisible(false);
            // Revalidation makes the parent recompute its layout, so the remaining components take
            // the freed space.
            panel.getParent().revalidate();
        }
    }
}
