package veldaren.table.sparse;

import javax.swing.JTable;

/**
 * Table whose rows each have their own columns (a SparseTableModel); it reports no lead cell, and
 * paints its selected cells in the selection colors unless told otherwise.
 */
public class SparseTable extends JTable {
    private static String s_mode;

    private boolean m_highlightSelection = true;

    public SparseTable(SparseTableModel model) {
        super(model);
        setSelectionModel(new SparseSelectionModel(this));
    }

    public SparseTableModel getSparseModel() {
        return (SparseTableModel) getModel();
    }

    public boolean isHighlightSelection() {
        return m_highlightSelection;
    }

    public void setHighlightSelection(boolean highlightSelection) {
        m_highlightSelection = highlightSelection;
        repaint();
    }

    /** Guard holder of the sparse table's painting: null on the plain path. */
    static String getMode() {
        return s_mode;
    }
}
