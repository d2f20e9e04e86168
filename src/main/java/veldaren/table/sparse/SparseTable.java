/*
 * A JTable whose model has columns per row. It installs its own selection model and finds a cell
 * by walking a row's column widths from the left edge. Cell offset and extra margin are hooks that
 * return zero here; columnAtX and getColumnAt rely on them, so a subclass that changes either also
 * changes hit testing. Flags for selection highlighting, focus painting and cell painting are kept
 * for the painting code; the two that change the picture repaint when set.
 */
package veldaren.table.sparse;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JTable;

import jcolumn.Column;

/**
 * Table whose rows each have their own columns (a SparseTableModel); it reports no lead cell, and
 * paints its selected cells in the selection colors unless told otherwise.
 */
public class SparseTable extends JTable {
    private static String s_mode;

    private boolean m_highlightSelection = true;
    private boolean m_paintsFocus;
    private boolean m_cellPaintingEnabled = true;

    public SparseTable(SparseTableModel model) {
        super(model);
        // Replaces the selection model that the JTable constructor created, and hands it this
        // table.
        setSelectionModel(new SparseSelectionModel(this));
    }

    public SparseTableModel getSparseModel() {
        // Throws ClassCastException if setModel later installs a model that is not a
        // SparseTableModel.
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

    public SparseTableModel getRowSource() {
        // Returns the same model as getSparseModel unless a subclass overrides it.
        return getSparseModel();
    }

    /** The x of the row's first cell; the rows of a sparse table start at the table's left edge. */
    public int getCellOffset(int row, int column) {
        return 0;
    }

    /** Room left after a cell beyond the column margin. */
    public int getExtraMargin(int row, int column) {
        return 0;
    }

    /** The index of the row's column at x, or -1 when x is outside the row's cells. */
    public int columnAtX(int row, int x) {
        SparseTableModel model = getSparseModel();
        // Rows outside the model give -1 before any column is read. This includes the -1 that
        // rowAtPoint returns for a miss.
        if (row < 0 || row >= model.getRowCount()) {
            return -1;
        }
        int left = getCellOffset(row, 0);
        int margin = getColumnModel().getColumnMargin();
        for (int col = 0; col < model.getRowColumnCount(row); col++) {
            int right = left + model.getColumn(row, col).getWidth();
            // The margin after a cell counts as part of that cell. E.g. widths 50 and 30 with
            // margin 1: x from 0 to 50 gives column 0, x from 51 to 81 gives column 1, and x from
            // 82 on gives -1.
            if (x >= left && x < right + margin) {
                return col;
            }
            // The next cell starts after the margin plus any extra room that the hook reports.
            left = right + margin + getExtraMargin(row, col);
        }
        return -1;
    }

    public Column getColumnAt(Point point) {
        int row = rowAtPoint(point);
        int col = columnAtX(row, point.x);
        // Null covers both a point below the rows and a point past the row's last cell.
        return col < 0 ? null : getSparseModel().getColumn(row, col);
    }

    /** True when the cells are wider than the table, so that its right edge cuts them. */
    public boolean reachesEnd() {
        // Compares with the table's current width, so the answer can change when the table is
        // resized.
        return getSparseModel().getTotalColumnWidth() > getWidth();
    }

    /** Lets a subclass wrap or mark a cell's prepared renderer before it is painted. */
    public Component decorateRenderer(int row, int column, Component renderer) {
        return renderer;
    }

    public boolean paintsFocus() {
        return m_paintsFocus;
    }

    public void setPaintsFocus(boolean paintsFocus) {
        // Only stores the flag; unlike the other two setters, it does not repaint.
        m_paintsFocus = paintsFocus;
    }

    public boolean isCellPaintingEnabled() {
        return m_cellPaintingEnabled;
    }

    public void setCellPaintingEnabled(boolean enabled) {
        m_cellPaintingEnabled = enabled;
        repaint();
    }

    public EventDispatcher getEventDispatcher() {
        // Every table shares the one static dispatcher unless a subclass returns another.
        return EventDispatcher.HOTKEYS;
    }

    /** Hands the hotkey events of a sparse table's cells to the session's hotkey manager. */
    public static class EventDispatcher {
        static final EventDispatcher HOTKEYS = new EventDispatcher();

        /** Runs the action bound to the event; false when none is bound. */
        public boolean dispatch(pelbetec.HotkeyEvent event) {
            // Looks up the session and its hotkey manager on every call instead of keeping them.
            return jclient.ClientSession.getInstance().getHotkeyManager().handle(event);
        }
    }
}
