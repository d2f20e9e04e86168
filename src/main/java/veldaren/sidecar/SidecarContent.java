/*
 * A border-layout panel that can point at the table its sidecar was opened from. It hands out one
 * OwnerTable holder for its whole life. setOwnerTable changes the table inside that holder, so
 * anyone holding the holder sees the new table.
 */
package veldaren.sidecar;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Content panel of a sidecar window; a sidecar opened from a table keeps that table, its owner
 * table, which its content refreshes.
 */
public class SidecarContent extends JPanel {
    /**
     * Never replaced, so references taken earlier stay current.
     */
    private final OwnerTable m_ownerTable = new OwnerTable();

    public SidecarContent() {
        super(new BorderLayout());
    }

    public OwnerTable ownerTable() {
        return m_ownerTable;
    }

    public void setOwnerTable(JTable table) {
        m_ownerTable.m_table = table;
    }

    /** The table that the sidecar was opened from, if any. */
    public static class OwnerTable {
        private JTable m_table;

        public JTable table() {
            return m_table;
        }

        /** Shows the owner table's data again. */
        public void refresh() {
            // With no table set, refresh does nothing.
            if (m_table == null) {
                return;
            }
            // Only an AbstractTableModel can be told its data changed. Other models just get a
            // repaint.
            if (m_table.getModel() instanceof AbstractTableModel) {
                ((AbstractTableModel) m_table.getModel()).fireTableDataChanged();
            }
            m_table.repaint();
        }
    }
}
