/*
 * Wraps another cell renderer and, after that renderer builds the cell component, gives the
 * component the table's font and fallback colours. Static helpers also set a table's resize mode
 * and derive highlight shades from a colour. The wrapped renderer handles all values. Styling runs
 * on every call, so it replaces any font the wrapped renderer chose.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** A cell renderer that gives the component of the renderer it wraps the table's look. */
public class TableStyler implements TableCellRenderer {

    /** The plain text renderer, styled like its table. */
    public static final TableStyler DEFAULT = new TableStyler(new TextRenderer());

    /**
     * The renderer that builds each cell; it is set once and every call is passed to it.
     */
    private final TableCellRenderer m_renderer;

    public TableStyler(TableCellRenderer renderer) {
        m_renderer = renderer;
    }

    /** The component that the wrapped renderer paints with, if it is one. */
    public Component getRendererComponent() {
        // Gives null when the wrapped renderer is not itself a component, as with renderers that
        // hand out a separate component.
        return m_renderer instanceof Component ? (Component) m_renderer : null;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component component = m_renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Components that are not JComponents are returned unstyled, since setOpaque belongs to
        // JComponent.
        if (component instanceof JComponent) {
            style(table, (JComponent) component);
        }
        return component;
    }

    /** The level that brightened row colours were made for; caches of another level are dropped. */
    public static int brightnessLevel;

    /** Sizes the columns to the table's width when auto resize is on; else they keep their widths. */
    public static void apply(JTable table, boolean autoResize) {
        // With auto resize on, a change to one column's width is taken from the columns to its
        // right. With it off, the table may grow wider than its viewport.
        table.setAutoResizeMode(autoResize ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
    }

    /** Gives a cell renderer the table's font and, unless the cell set its own, the table's colours. */
    public static void style(JTable table, javax.swing.JComponent component) {
        // The font is always replaced, while colours are filled in only where missing, so a
        // renderer's own colours survive.
        component.setFont(table.getFont());
        // Made opaque so that the background set here is painted, rather than the table showing
        // through.
        component.setOpaque(true);
        if (component.getBackground() == null) {
            component.setBackground(table.getBackground());
        }
        if (component.getForeground() == null) {
            component.setForeground(table.getForeground());
        }
    }

    /** The shade of an alternate or selected row: a dark colour a little lighter, a light one a little darker. */
    public static Color highlight(Color color) {
        if (color == null) {
            return null;
        }
        // Perceived brightness uses the 299/587/114 luma weights, scaled by 1000 to stay in
        // integers. For (200,200,200) it gives 200, which is light, so delta is -16 and the shade
        // is (184,184,184). For (30,30,30) it gives 30, which is dark, so the shade is (54,54,54).
        boolean dark = (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000 < 128;
        int delta = dark ? 24 : -16;
        // Alpha is carried over unchanged; only the three colour channels move.
        return new Color(shift(color.getRed(), delta), shift(color.getGreen(), delta), shift(color.getBlue(), delta), color.getAlpha());
    }

    /**
     * Clamps to 0..255 so the Color constructor gets a valid channel. For example, (240,10,10) has
     * brightness 78, so it is dark, and red 240 plus 24 gives 264, which is kept at 255.
     */
    private static int shift(int value, int delta) {
        return Math.max(0, Math.min(255, value + delta));
    }
}
