/*
 * Renders table cells as a single shared progress bar that draws its value as text without a
 * border. Each call gives the bar the table's font and lets the table model, which must be a
 * CellRendererContext, set it up for the cell; static helpers apply colours only when both
 * arguments are non-null.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jtable.basic.CellRendererContext;

import veldaren.plaf.ColoredProgressBar;

import mivalia.ForQA;

public class ProgressCellRenderer implements TableCellRenderer, ForQA {
    /**
     * The constructor is private, so this is the only instance and every cell reuses one bar.
     */
    public static final ProgressCellRenderer INSTANCE = new ProgressCellRenderer();

    public static final Color BAR_COLOR = new Color(83,210,253);
    public static final Color BAR_BACKGROUND_COLOR = new Color(188,238,254);
    public static final Color FOREGROUND_COLOR = Color.black;

    private final ColoredProgressBar m_progressBar;

    private ProgressCellRenderer() {
        m_progressBar = new ColoredProgressBar();
        m_progressBar.setBorderPainted(false);
        m_progressBar.setStringPainted(true);
    }

    public int getBarValueForQA() {
        // Reports whatever value the last prepared cell left on the bar.
        return m_progressBar.getValue();
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        m_progressBar.setFont(table.getFont());
        ((CellRendererContext) table.getModel())
            .prepareRenderer(
               null,
               m_progressBar,
               row,
               table.convertColumnIndexToModel(column),
               isSelected,
               hasFocus);
        return m_progressBar;
    }

    public static void setFgIfNotNull(final ColoredProgressBar progressBar, final Color color) {
        if (color != null && progressBar != null) {
            // Sets both the selected and normal text colour so the text matches in either state.
            progressBar.setSelectedTextColor(color);
            progressBar.setTextColor(color);
        }
    }

    public static void setBgIfNotNull(final ColoredProgressBar progressBar, final Color color) {
        if (color != null && progressBar != null) {
            progressBar.setBackground(color);
        }
    }

    public static void setPbIfNotNull(final ColoredProgressBar progressBar, final Color color) {
        if (color != null && progressBar != null) {
            progressBar.setForeground(color);
        }
    }
}
