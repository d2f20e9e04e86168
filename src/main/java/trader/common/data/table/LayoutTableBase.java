/*
 * Base of the tables laid out by a column Layout. Subclasses supply the layout and how columns
 * resize or are deleted; the base adds columns to that layout and calls fireChanged so observers
 * rebuild the columns. It also maps mouse points to model columns, returns the selected row's
 * object, and attaches right-click pop-ups to the header and, if asked, to the table body. The
 * font type is fixed to GLOBAL at construction.
 */
package trader.common.data.table;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumnModel;

import feature.font.FontType;

import jclient.BaseRow;
import jclient.ClientSession;

import jcolumn.Column;
import jcolumn.Layout;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;

import jtable.basic.BasicTable;
import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;

/**
 * Table laid out by a column {@link Layout}: the subclass names the layout, and the base keeps the
 * font type, the column configure pop-up of the header and the row and column under the mouse.
 */
public abstract class LayoutTableBase extends BasicTable<BaseRow> {
    private final FontType m_fontType;

    protected LayoutTableBase(CellRendererContext<BaseRow> model, TableColumnModel columnModel) {
        super(model, columnModel);
        // Always GLOBAL; no method here changes it.
        m_fontType = FontType.GLOBAL;
    }

    public abstract Layout columnLayout();

    public abstract void columnLayout(Layout layout);

    public abstract boolean layoutColumnAutoResize();

    public abstract void userActionDeleteColumn(Column col);

    /**
     * Each call asks ClientSession.instance() for the session; no reference is kept.
     */
    public ClientSession control() {
        return ClientSession.instance();
    }

    public FontType getFontType() {
        return m_fontType;
    }

    protected void updateFont(Font font, Font hdrFont) {
        setFont(font);
        // getTableHeader() returns null when the table has no header, so then only the body font
        // changes.
        if (getTableHeader() != null) {
            getTableHeader().setFont(hdrFont);
        }
    }

    /**
     * Adds the column before {@code before} in the layout, or at its end when {@code before} is
     * null or not in it, and lets the layout observers rebuild the columns.
     */
    public void insertColumn(Column col, Column before) {
        // With no layout the insert is dropped and nothing is fired.
        final Layout layout = columnLayout();
        if (layout == null) {
            return;
        }
        // indexOf gives -1 when before is not in the layout, which takes the same append path as a
        // null before.
        final int index = before == null ? -1 : layout.getColumns().indexOf(before);
        if (index < 0) {
            layout.getColumns().addColumn(col);
        } else {
            layout.getColumns().insertColumn(col, index);
        }
        // The column lists change first; fireChanged then lets the layout's observers rebuild the
        // visible columns.
        layout.fireChanged();
    }

    public IColumn focusColumnAt(MouseEvent event) {
        // columnAtPoint returns -1 when the point is past the last column, and the method then
        // returns null.
        int column = columnAtPoint(event.getPoint());
        // The view index is converted to a model index because the user may have reordered the
        // columns; the row, which can be -1, goes to getColumn unchanged.
        return column < 0 ? null : getBasicModel().getColumn(convertColumnIndexToModel(column), rowAtPoint(event.getPoint()));
    }

    public Object selectedRowObject() {
        // -1 means no row is selected, and null is returned.
        final int row = getSelectedRow();
        return row < 0 ? null : getBasicModel().getRowObject(row);
    }

    public SelectionItem[] getSelections(SelectionSource associatedSource) {
        return new SelectionItem[0];
    }

    public void layoutToFitIfNotScaled(int predef_width) {
        markScaled();
    }

    public void markScaled() {
    }

    /**
     * Shows {@code source} in a pop-up on a right click of the header and, unless
     * {@code headerOnly}, of the table too; {@code onTop} puts it above the other header items.
     */
    public void addColumnConfigurePopup(final JMenuItem source, final Context context, final boolean headerOnly,
            final boolean onTop) {
        // Each call builds its own pop-up that holds only this one item.
        final JPopupMenu popup = new JPopupMenu();
        popup.add(source);
        // Both press and release are checked because, in Swing, isPopupTrigger is true on press on
        // some platforms and on release on others.
        final MouseAdapter listener = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                show(e);
            }

            private void show(MouseEvent e) {
                // Consuming the event after showing keeps a later listener that checks isConsumed
                // from opening a second pop-up.
                if (e.isPopupTrigger() && !e.isConsumed()) {
                    popup.show(e.getComponent(), e.getX(), e.getY());
                    e.consume();
                }
            }
        };
        // Tables without a header get the listener only on the body, and only when headerOnly is
        // false.
        if (getTableHeader() != null) {
            getTableHeader().addMouseListener(listener);
        }
        if (!headerOnly) {
            addMouseListener(listener);
        }
    }
}
