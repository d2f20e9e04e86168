/*
 * Pairs a table with a bounds rectangle. Both references are kept exactly as passed, so a later
 * change to that rectangle shows through getBounds.
 */
package veldaren.plaf;

import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * Where a renderer component was last painted in one table.
 */
public class TableLocation {
    private final JTable m_table;
    private final Rectangle m_bounds;

    public TableLocation(JTable table, Rectangle bounds) {
        m_table = table;
        m_bounds = bounds;
    }

    public JTable getTable() {
        return m_table;
    }

    public Rectangle getBounds() {
        return m_bounds;
    }
}
