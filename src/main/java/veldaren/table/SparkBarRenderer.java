/*
 * One shared component serves every cell. The renderer call stores the clamped value and the
 * colors, and paintComponent later draws the background and the bar from that stored state. The
 * two calls must come in that order.
 */
package veldaren.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell's number as a bar: a value from 0 to 1 fills that share of the cell's width, in the
 * table's selection color; a negative value fills from the right.
 */
public class SparkBarRenderer extends JComponent implements TableCellRenderer {
    private double m_fraction;
    private Color m_barColor = Color.GRAY;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Clamped to the range -1 to 1; a value that is not a Number becomes 0, which paints a bar
        // of zero width.
        m_fraction = value instanceof Number ? Math.max(-1, Math.min(1, ((Number) value).doubleValue())) : 0;
        m_barColor = table.getSelectionBackground();
        setBackground(table.getBackground());
        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        // The bar spans at most the width minus 2, leaving one pixel free on each side; e.g. 0.5
        // in a 102-pixel cell gives 50.
        int width = (int) Math.round(Math.abs(m_fraction) * (getWidth() - 2));
        // A negative bar ends one pixel from the right edge; e.g. -0.5 at width 102 starts at 102
        // - 1 - 50 = 51.
        int x = m_fraction < 0 ? getWidth() - 1 - width : 1;
        g.setColor(m_barColor);
        // Inset two pixels at top and bottom, but at least one pixel high in very short cells.
        g.fillRect(x, 2, width, Math.max(getHeight() - 4, 1));
    }
}
