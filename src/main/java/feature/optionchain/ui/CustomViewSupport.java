/*
 * Holds an on/off flag and the table it draws for, and switching the flag repaints that table. The
 * renderer calls decorate for each cell, and while the flag is on, cells of unselected rows fade
 * toward their background. The border and tooltip queries only report the flag. attach and install
 * do the same thing, as do the two border queries and the two decorate methods.
 */
package feature.optionchain.ui;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The custom view of an option chain or series table: while it is active the rows the user picked
 * (the table's selected rows) stand out and every other row is dimmed, the selection border is not
 * drawn, and only the picked option keeps its tooltip.
 */
public class CustomViewSupport {
    /**
     * Weight of the cell's own foreground in the blend, with the rest taken from its background,
     * so the text keeps 55% of its color.
     */
    private static final float DIMMED = 0.55f;
    private JTable m_table;
    private boolean m_active;

    public void attach(JTable table) {
        m_table = table;
    }

    public void install(JTable table) {
        attach(table);
    }

    public JTable table() {
        return m_table;
    }

    public boolean isActive() {
        return m_active;
    }

    public void setActive(boolean active) {
        m_active = active;
        if (m_table != null) {
            m_table.repaint();
        }
    }

    public boolean hidesSelectedBorder() {
        return m_active;
    }

    public boolean suppressSelectedBorder() {
        return hidesSelectedBorder();
    }

    public boolean hasSelectedOptionTooltip() {
        return m_active;
    }

    public void decorate(JTable table, TableCellRenderer renderer, JComponent component, int row, int column) {
        if (!m_active || table.isRowSelected(row)) {
            return;
        }
        component.setForeground(dim(component.getForeground(), component.getBackground()));
    }

    public void decorateRenderer(JTable table, TableCellRenderer renderer, JComponent component, int row, int column) {
        decorate(table, renderer, component, row, column);
    }

    /**
     * Blends each channel toward the background: red 200 on a background red of 0 gives round(200
     * * 0.55 + 0 * 0.45) = 110. A null color returns the foreground unchanged, and the result is
     * always opaque.
     */
    private static Color dim(Color foreground, Color background) {
        if (foreground == null || background == null) {
            return foreground;
        }
        return new Color(
                Math.round(foreground.getRed() * DIMMED + background.getRed() * (1 - DIMMED)),
                Math.round(foreground.getGreen() * DIMMED + background.getGreen() * (1 - DIMMED)),
                Math.round(foreground.getBlue() * DIMMED + background.getBlue() * (1 - DIMMED)));
    }
}
