/*
 * Table model listener that calls the panel's refresh for every change event, whatever rows or
 * columns the event names.
 */
package com.ib.chart.insidechart;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Plots the table's rows again when they change. */
class TableModelHandler implements TableModelListener {

    private final InsideChartPanel m_panel;

    TableModelHandler(InsideChartPanel panel) {
        m_panel = panel;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        m_panel.refresh();
    }
}
