/*
 * Row of coloured column names shown over the inside chart: red for the main column and cyan for
 * each auxiliary one. The setters only store columns. rebuild turns them into labels, and relayout
 * then revalidates, repaints and has the owning panel align with its table, so the order is set,
 * rebuild, relayout.
 */
package com.ib.chart.insidechart;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jcolumn.Column;

/** Names the columns that the inside chart plots, above it. */
public class ColumnLegend extends JPanel {

    private final InsideChartPanel m_panel;
    private Column m_mainColumn;
    /**
     * Never null, because the setter replaces null with the empty list.
     */
    private List<Column> m_auxColumns = Collections.emptyList();

    public ColumnLegend(InsideChartPanel panel) {
        super(new FlowLayout(FlowLayout.LEFT, 6, 0));
        m_panel = panel;
        setBackground(Color.BLACK);
    }

    public void setMainColumn(Column column) {
        m_mainColumn = column;
    }

    public void setAuxColumns(List<Column> columns) {
        m_auxColumns = columns == null ? Collections.<Column>emptyList() : columns;
    }

    /** Makes a label a column, in the plot's colours: the main column first. */
    public void rebuild() {
        // Old labels are removed first, so repeated rebuilds never duplicate names.
        removeAll();
        if (m_mainColumn != null) {
            add(label(m_mainColumn, Color.RED));
        }
        for (Column column : m_auxColumns) {
            add(label(column, Color.CYAN));
        }
    }

    private static JLabel label(Column column, Color color) {
        // The label shows the column's header text, not its name.
        JLabel label = new JLabel(column.getHeader());
        label.setFont(ChartFonts.labelFont());
        label.setForeground(color);
        return label;
    }

    public void relayout() {
        revalidate();
        repaint();
        // The owning panel aligns last, after the legend has been revalidated and repainted.
        m_panel.alignWithTable();
    }
}
