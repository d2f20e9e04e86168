/*
 * Plot of the inside chart, built from a JTable. refreshData reads every model row, finds the main
 * and auxiliary columns by model column name, parses their cells into numbers, and fills two
 * datasets: the main one is drawn as bars on range axis 0 and the auxiliary one as lines and
 * shapes on range axis 1. It also fills the list of main values. Categories are row indexes as
 * text, placed along the vertical axis by the horizontal orientation. The column setters only
 * store columns, so refreshData must follow before the plot changes, and each draw resizes the
 * bars from the table's row height.
 */
package com.ib.chart.insidechart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import jcolumn.Column;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The plot of the inside chart: one category a table row, the main column's values as bars and the
 * other columns' values as lines on a second axis.
 */
public class TablePlot extends CategoryPlot {

    private static boolean s_primaryModeCleared;
    private static boolean s_secondaryMode;

    private final JTable m_table;
    /**
     * Dataset 0: the main column's values, drawn by the BarRenderer against the first range axis.
     */
    private final DefaultCategoryDataset m_main = new DefaultCategoryDataset();
    /**
     * Dataset 1: one series per auxiliary column, drawn as lines against the second range axis.
     */
    private final DefaultCategoryDataset m_aux = new DefaultCategoryDataset();
    /**
     * Only rows with a parsable main value are added, so a list index can differ from the row
     * number: if row 1 is blank, rows 0 and 2 sit at indexes 0 and 1.
     */
    private final List<Number> m_data = new ArrayList<>();
    private Column m_mainColumn;
    /**
     * Never null, because the setter replaces null with the empty list.
     */
    private List<Column> m_auxColumns = Collections.emptyList();

    public TablePlot(JTable table) {
        // super is given no dataset; both datasets are attached just below.
        super(null, new TableCategoryAxis(), new NumberAxis(), new BarRenderer());
        m_table = table;
        setOrientation(PlotOrientation.HORIZONTAL);
        setDataset(0, m_main);
        setDataset(1, m_aux);
        setRangeAxis(1, new NumberAxis());
        // Sends dataset 1 to range axis 1, so the auxiliary values keep their own scale.
        mapDatasetToRangeAxis(1, 1);
        // Both lines and shapes are shown for the auxiliary series.
        setRenderer(1, new LineAndShapeRenderer(true, true));
    }

    /** Guard holder: every read takes the plain path when it is set, so its field holds the cleared state. */
    public static boolean isPrimaryMode() {
        return !s_primaryModeCleared;
    }

    /** Guard holder: false on the plain path. */
    public static boolean isSecondaryMode() {
        return s_secondaryMode;
    }

    public JTable getTable() {
        return m_table;
    }

    /** The values of the main column, one a row. */
    public List<Number> getData() {
        // The live list, cleared and refilled by every refreshData call.
        return m_data;
    }

    public void setMainColumn(Column column) {
        // Nothing is re-plotted until refreshData is called.
        m_mainColumn = column;
    }

    public void setAuxColumns(List<Column> columns) {
        m_auxColumns = columns == null ? Collections.<Column>emptyList() : columns;
    }

    public void setAxisLabelsVisible(boolean visible) {
        // Covers every range axis, including the auxiliary one, and skips empty slots.
        for (int i = 0; i < getRangeAxisCount(); i++) {
            ValueAxis axis = getRangeAxis(i);
            if (axis != null) {
                axis.setTickLabelsVisible(visible);
            }
        }
    }

    /** Draws each bar as thick as most of its table row. */
    @Override
    public void draw(java.awt.Graphics2D g2, java.awt.geom.Rectangle2D area, java.awt.geom.Point2D anchor,
            org.jfree.chart.plot.PlotState parentState, org.jfree.chart.plot.PlotRenderingInfo info) {
        // Relies on renderer 0 being the BarRenderer set in the constructor; another renderer type
        // there would fail this cast.
        BarRenderer bars = (BarRenderer) getRenderer();
        // The maximum bar width is a fraction of the axis length; with rows 20 pixels high and a
        // 400-pixel area, 20 * 0.8 / 400 = 0.04. The max of 1 avoids dividing by a zero height.
        double width = m_table.getRowHeight() * 0.8 / Math.max(1, area.getHeight());
        // Setting the width fires a renderer change event, so an equal width within 1e-4 is left
        // alone rather than set on every draw.
        if (Math.abs(bars.getMaximumBarWidth() - width) > 1e-4) {
            bars.setMaximumBarWidth(width);
        }
        super.draw(g2, area, anchor, parentState, info);
    }

    /** Reads the columns' values of every row of the table again. */
    public void refreshData() {
        // All three collections are cleared first, so a refresh never mixes old and new rows.
        m_main.clear();
        m_aux.clear();
        m_data.clear();
        TableModel model = m_table.getModel();
        // The index is -1 when no main column is set or none matches, and then no bars are added.
        int mainIndex = columnIndex(model, m_mainColumn);
        for (int row = 0; row < model.getRowCount(); row++) {
            // The row index as text keeps every row a distinct category, in table order.
            String category = String.valueOf(row);
            Number value = mainIndex < 0 ? null : number(model.getValueAt(row, mainIndex));
            if (value != null) {
                // The series key is the column's name, or its header when the name is null.
                m_main.addValue(value, key(m_mainColumn), category);
                m_data.add(value);
            }
            for (Column column : m_auxColumns) {
                // Each auxiliary index is looked up again for every row; an unmatched column adds
                // nothing.
                int index = columnIndex(model, column);
                Number aux = index < 0 ? null : number(model.getValueAt(row, index));
                if (aux != null) {
                    m_aux.addValue(aux, key(column), category);
                }
            }
        }
    }

    private static String key(Column column) {
        return column.getName() != null ? column.getName() : column.getHeader();
    }

    private static int columnIndex(TableModel model, Column column) {
        if (column == null) {
            return -1;
        }
        // The first model column whose name equals the column's name or its header is taken; the
        // match is case-sensitive.
        for (int i = 0; i < model.getColumnCount(); i++) {
            String name = model.getColumnName(i);
            if (name != null && (name.equals(column.getName()) || name.equals(column.getHeader()))) {
                return i;
            }
        }
        return -1;
    }

    private static Number number(Object value) {
        // Numbers pass through unchanged, whatever their type.
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value == null) {
            return null;
        }
        try {
            // Commas and percent signs are removed before parsing, so "1,234.5%" becomes 1234.5,
            // not divided by 100.
            return Double.valueOf(value.toString().replace(",", "").replace("%", "").trim());
        } catch (NumberFormatException e) {
            // An unparsable cell gives null, and that row is skipped for this column.
            return null;
        }
    }
}
