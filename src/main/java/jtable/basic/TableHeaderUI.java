/*
 * Table header that loads its look-and-feel UI by reflection, takes per-column tooltips from the
 * table model, and rewrites column captions through HeaderSizer entries whenever column widths
 * change. It also holds an optional HeaderDelegate, created once by createDelegate while the
 * header is constructed. setTable attaches the delegate whenever one exists. Install, uninstall
 * and the repaint scheduling in paintComponent, setBounds and columnMarginChanged happen only when
 * isDelegating returns true. Here createDelegate returns null and isDelegating returns false, so
 * that path runs only in subclasses that override them.
 */
package jtable.basic;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jtable.basic.header.DelegatingHeader;
import jtable.basic.header.HeaderDelegate;
import jtable.basic.header.HeaderItem;
import jcolumn.ColumnKey;
import veldaren.table.header.HeaderSizer;
import jutils.AppUtils;

public class TableHeaderUI extends JTableHeader implements DelegatingHeader
{

    /**
     * Checked on every tooltip request; while it is false, no TableHeaderUI shows a tooltip.
     */
    public static boolean tooltipsEnabled = true;

    /**
     * setCursor swaps this cursor for the default cursor; while the field is null, only a null
     * cursor request is swapped.
     */
    public static Cursor specialCursor;

    private final HeaderDelegate delegate = createDelegate();

    /**
     * The same mutable list is returned by sizers(). Entries that callers add there take effect at
     * the next column margin change.
     */
    private final List<HeaderSizer> sizers = new ArrayList<HeaderSizer>();

    /** The captions that show wide or narrow as their column is resized. */
    public List<HeaderSizer> sizers()
    {
        return sizers;
    }

    @Override
    public boolean isDelegating()
    {
        return false;
    }

    @Override
    public HeaderDelegate getDelegate()
    {
        return delegate;
    }

    public TableHeaderUI()
    {
        // Noop.
    }

    public TableHeaderUI(TableColumnModel cm)
    {
        super(cm);
    }

    @Override
    public void updateUI()
    {
        try
        {
            // The UI class is looked up by name at runtime. Any failure is logged and the header
            // keeps whatever UI it had, but it is still resized and repainted.
            Class<?> clazz = Class.forName("veldaren.plaf.JtsTableHeaderUI");
            Method m = clazz.getMethod("createUI", JComponent.class);
            ComponentUI tableHeaderUI = (ComponentUI) m.invoke(null, TableHeaderUI.this);
            this.setUI(tableHeaderUI);
        } catch (Exception e)
        {
            AppUtils.logError(e);
        }
        resizeAndRepaint();
        invalidate();
    }

    protected HeaderDelegate createDelegate()
    {
        return null;
    }

    @Override
    public void setTable(JTable table)
    {
        super.setTable(table);
        if (delegate == null)
        {
            return;
        }
        delegate.attach(table);
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        if (!isDelegating())
        {
            return;
        }
        if (delegate == null)
        {
            return;
        }
        delegate.install();
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        if (!isDelegating())
        {
            return;
        }
        if (delegate == null)
        {
            return;
        }
        delegate.uninstall();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        if (isDelegating() && delegate != null)
        {
            // One item that needs repainting is enough to queue a repaint, so the loop stops at
            // the first one.
            for (HeaderItem i : delegate.getItems())
            {
                if (i.needsRepaint())
                {
                    scheduleRepaint();
                    break;
                }
            }
        }
        super.paintComponent(g);
    }

    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        scheduleRepaint();
    }

    @Override
    public String getToolTipText(MouseEvent e)
    {
        if (!tooltipsEnabled)
        {
            return null;
        }
        // The model index, not the view index, is used, so a tooltip stays with its column after
        // the columns are reordered. A point outside every column gives -1, which stays -1 and
        // yields no tooltip.
        int index = table.convertColumnIndexToModel(columnAtPoint(e.getPoint()));
        return index != -1 ? getColumnToolTipText(index, e) : null;
    }

    protected String getColumnToolTipText(int column, MouseEvent e)
    {
        TableModel model = table.getModel();
        return model instanceof ToolTipModel ? ((ToolTipModel) table.getModel()).toolTipText(table, column, e) : null;
    }

    @Override
    public void setCursor(Cursor cursor)
    {
        Cursor c = cursor == specialCursor ? Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
                : cursor;
        super.setCursor(c);
    }

    @Override
    public void columnMarginChanged(ChangeEvent e)
    {
        // Runs before the superclass, so the captions are rebuilt from the new widths before the
        // header's own margin handling.
        scheduleRepaint();
        applySizers();
        super.columnMarginChanged(e);
    }

    private void applySizers()
    {
        // Font metrics are needed to measure the text, so nothing happens without sizers, a column
        // model or a font.
        if (sizers.isEmpty() || columnModel == null || getFont() == null)
        {
            return;
        }
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            Object id = column.getIdentifier();
            for (HeaderSizer sizer : sizers)
            {
                // Columns are matched by ColumnKey id. If several sizers share an id, each one
                // sets the caption in turn and the last one wins.
                if (id instanceof ColumnKey && ((ColumnKey) id).getId() == sizer.getColumnId())
                {
                    column.setHeaderValue(sizer.textFor(getFontMetrics(getFont()), column.getWidth()));
                }
            }
        }
    }

    private void scheduleRepaint()
    {
        if (!isDelegating())
        {
            return;
        }
        if (delegate != null)
        {
            // The repaint is deferred by handing a RepaintTask for this header to
            // AppUtils.runLater.
            AppUtils.runLater(new RepaintTask(this));
        }
    }

    /**
     * Static access to the delegate field from within the package.
     */
    static HeaderDelegate getDelegate(TableHeaderUI header)
    {
        return header.delegate;
    }


}
