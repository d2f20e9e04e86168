/*
 * Extends the layout table with a chain's twin model, the layout it shows and a facade describing
 * its tool. Construction builds the renderer context and column model from the layout.
 * installHooks then wires mouse, header and column-model events to hook methods that do nothing
 * here, so views override them to react. Header cells are painted by a renderer that asks the
 * color and border hooks on every paint. The layout can be swapped through columnLayout, and a
 * user's column deletion edits it unless it is read-only.
 */
package trader.option.gui;

import jclient.BaseRow;

import jcolumn.Column;
import jcolumn.Layout;

import belvalio.IContentProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

import jtable.basic.AutoResizeTableColumns;
import jtable.basic.CellRendererContext;
import jtable.basic.ColumnAwareTable;
import jtable.basic.HeaderCellRenderer;
import jtable.basic.ShortenableTable;

import veldaren.HeaderStyleOwner;

import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.LayoutTableBase;
import trader.option.FacadeAdapter;
import trader.option.OptionSettings;
import trader.option.data.OptionTwinModel;
import trader.option.data.QuoteModel;
import trader.option.data.SimpleColumnSet;
import trader.option.data.TotalColumnSet;
import trader.option.data.TwinModel;

/**
 * The table of an option chain: the strikes of its underlyings with their calls and puts side by
 * side (a twin table, whose two sides keep their own selection), under the chain's layout.
 */
public class OptionChainTable extends LayoutTableBase implements ShortenableTable
{
    private final OptionSettings m_settings;
    private final OptionTwinModel m_twinModel;
    /**
     * Not final, because columnLayout(Layout) replaces it, and the default facade reads it on
     * every call.
     */
    private Layout m_layout;
    /**
     * Reads this table's current layout on each call, so a layout swapped through columnLayout
     * shows through it. A facade passed to the second constructor or to setFacade replaces this
     * one.
     */
    private FacadeAdapter m_facade = new FacadeAdapter() {
        @Override
        public Layout layout()
        {
            return columnLayout();
        }

        @Override
        public boolean isExpanded()
        {
            return false;
        }
    };

    public OptionChainTable(OptionSettings settings, SimpleColumnSet simpleColumns, TotalColumnSet totalColumns,
            IContentProvider provider, Layout layout)
    {
        super(new CellRendererContext<BaseRow>(simpleColumns), new LayoutColumnModel(layout));
        m_settings = settings;
        m_layout = layout;
        // This form gives its twin model no layout, so the model's columnAt answers null until a
        // layout is set.
        m_twinModel = new OptionTwinModel();
        // Runs after super returns, so the header and column model the hooks attach to already
        // exist.
        installHooks();
    }

    /** A chain table over the tool's facade, its twin rows and its underlyings' quotes. */
    public OptionChainTable(FacadeAdapter facade, TwinModel twinModel, QuoteModel quoteModel, IContentProvider provider,
            Layout layout)
    {
        super(new CellRendererContext<BaseRow>(new SimpleColumnSet()), new LayoutColumnModel(layout));
        m_settings = new OptionSettings();
        m_layout = layout;
        m_facade = facade;
        // Any other TwinModel is replaced by a new OptionTwinModel, so the given rows are not
        // carried over; either way the kept model gets this layout.
        m_twinModel = twinModel instanceof OptionTwinModel ? (OptionTwinModel) twinModel : new OptionTwinModel();
        m_twinModel.setLayout(layout);
        installHooks();
    }

    /** Tells the hooks below of the user's drags and moves over the table and its header, and of column resizes and moves. */
    private void installHooks()
    {
        MouseAdapter hooks = new MouseAdapter() {
            // Shared by this listener's press and drag handlers. A press resets it, so each
            // press-and-drag gesture reports at most one drag.
            private boolean m_dragging;

            @Override
            public void mousePressed(MouseEvent e)
            {
                m_dragging = false;
            }

            /** The hook hears a drag once, where it starts. */
            @Override
            public void mouseDragged(MouseEvent e)
            {
                if (!m_dragging) {
                    m_dragging = true;
                    // A drag of 30 motion events calls onMouseDragged once, with the first of
                    // them.
                    onMouseDragged(e);
                }
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                // Every move is forwarded, unlike drags.
                onMouseMovedd(e);
            }
        };
        // Registered as both listener kinds: presses arrive through MouseListener, while drags and
        // moves arrive through MouseMotionListener.
        addMouseListener(hooks);
        addMouseMotionListener(hooks);
        // A table without a header gets no header hooks.
        if (getTableHeader() != null) {
            getTableHeader().addMouseMotionListener(new MouseAdapter() {
                @Override
                public void mouseMoved(MouseEvent e)
                {
                    int view = getTableHeader().columnAtPoint(e.getPoint());
                    if (view >= 0) {
                        // The view index becomes a model index for the hook, and a column in the
                        // left half of the view counts as the call side. With 10 columns, view 4
                        // is a call column and view 5 is not.
                        shouldDecorateHeader(convertColumnIndexToModel(view), view < getColumnCount() / 2);
                    }
                }
            });
        }
        getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnMarginChanged(ChangeEvent e)
            {
                // Margin changes fire for other reasons too; only a column that the header reports
                // as being resized reaches widthChanged.
                TableColumn column = getResizingColumn();
                if (column != null) {
                    widthChanged(column);
                }
            }

            @Override
            public void columnMoved(TableColumnModelEvent e)
            {
                // columnMoved can fire with equal indexes; only a real change of place calls
                // mouseDragged.
                if (e.getFromIndex() != e.getToIndex()) {
                    mouseDragged();
                }
            }

            @Override
            public void columnAdded(TableColumnModelEvent e)
            {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e)
            {
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e)
            {
            }
        });
    }

    /** The header cells take the colors and borders of the hooks below. */
    @Override
    public HeaderCellRenderer createHeaderRenderer()
    {
        return new HeaderCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int column)
            {
                // The base renderer sets text, font and default colors first, so the overrides
                // below win.
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // The column is taken from the table's column model by view index, the same index
                // as the column argument.
                Color background = getHeaderCustomBackground(table.getColumnModel().getColumn(column));
                if (background != null) {
                    setBackground(background);
                }
                // The foreground hook receives the base renderer's color and by default returns it
                // unchanged.
                setForeground(getHeaderRegularForeground(getForeground()));
                Color border = getBorderColor();
                // Turning borders off clears them. With borders on and a null grid color, the base
                // renderer's border stays. Otherwise a one-pixel line on the bottom and right
                // separates header cells.
                if (!shouldDrawHeaderBorders()) {
                    setBorder(BorderFactory.createEmptyBorder());
                } else if (border != null) {
                    setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, border));
                }
                return this;
            }
        };
    }

    protected Color getBorderColor()
    {
        // Defaults to the grid color, so header lines match cell lines.
        return getGridColor();
    }

    /** The background of the column's header cell; null keeps the header's. */
    protected Color getHeaderCustomBackground(TableColumn column)
    {
        return null;
    }

    protected Color getHeaderRegularForeground(Color originalColor)
    {
        return originalColor;
    }

    protected boolean shouldDrawHeaderBorders()
    {
        return true;
    }

    /** The group headers over the call and put sides; a view with group headers makes them. */
    protected HeaderStyleOwner createGroupCall()
    {
        return null;
    }

    protected HeaderStyleOwner createGroupPut()
    {
        return null;
    }

    @Override
    public boolean canShortenText(int column)
    {
        return true;
    }

    /** The mouse is over the header of the model column, on the call side or not; a view may decorate that header. */
    protected void shouldDecorateHeader(int index, boolean isCalledColumn)
    {
    }

    protected void onMouseDragged(MouseEvent e)
    {
    }

    protected void onMouseMovedd(MouseEvent e)
    {
    }

    /** The user changed the column's width. */
    public void widthChanged(TableColumn column)
    {
    }

    /** The user moved a column. */
    public void mouseDragged()
    {
    }

    /** A header click sorted the rows. */
    public void onSort()
    {
    }

    @Override
    protected void onHeaderClicked(MouseEvent event)
    {
        // The superclass handles the click before onSort runs, so the hook sees the order the
        // click produced.
        super.onHeaderClicked(event);
        onSort();
    }

    public OptionSettings getSettings()
    {
        return m_settings;
    }

    public FacadeAdapter facade()
    {
        return m_facade;
    }

    public void setFacade(FacadeAdapter facade)
    {
        m_facade = facade;
    }

    @Override
    protected void onLeftMouseClicked(java.awt.event.MouseEvent event)
    {
        // The base click handling runs before the selection hook.
        super.onLeftMouseClicked(event);
        selectContractOnMouseClick(event);
    }

    /** The row under the mouse; null off the rows. */
    public BaseRow getDataRow(java.awt.event.MouseEvent event)
    {
        return getBasicModel().getRowObject(rowAtPoint(event.getPoint()));
    }

    /** Lays the table out now, so that row and column positions are current. */
    public void syncLayout()
    {
        // doLayout recomputes the column widths, and validate then lays out the component tree.
        doLayout();
        validate();
    }

    /** What a click on a cell selects; the chain views that pick options from a click decide. */
    protected void selectContractOnMouseClick(java.awt.event.MouseEvent event)
    {
    }

    /** The column of a cell, by the model's columns. */
    public ColumnAwareTable.ColumnProvider chainColumns()
    {
        // Casts the current table model on each call, so it follows a model swapped later and
        // throws ClassCastException if the model is not a CellRendererContext.
        return (modelColumn, row) -> ((CellRendererContext<?>) getModel()).getColumn(modelColumn, row);
    }

    public boolean isDescriptionColumn(TableColumn column)
    {
        // Finds the description column by the type of its identifier, not by its position.
        return column != null && column.getIdentifier() instanceof SimpleDescriptionColumn;
    }

    /** Sizes the columns to their contents. */
    public void autoResizeColumns(boolean resize, AutoResizeTableColumns.Mode mode)
    {
        autoResizeWithMode(resize, mode);
    }

    protected boolean canAdjustWidth(int model)
    {
        // By default every model column may change its width.
        return true;
    }

    /** The column whose edge the user drags, or null. */
    public TableColumn getResizingColumn()
    {
        // No header means no resizing column.
        return getTableHeader() == null ? null : getTableHeader().getResizingColumn();
    }

    /** The column at the mirrored place of a twin table: the put side's column of a call side's, and back. */
    public TableColumn getMirrorColumn(TableColumn column)
    {
        int count = getColumnModel().getColumnCount();
        for (int i = 0; i < count; i++) {
            if (getColumnModel().getColumn(i) == column) {
                // Searches by identity, and the mirror of index i is count-1-i, so with 6 columns
                // index 1 maps to 4. The middle column of an odd count, such as index 2 of 5, has
                // no mirror and gives null, as does a column not in the model.
                return i == count - 1 - i ? null : getColumnModel().getColumn(count - 1 - i);
            }
        }
        return null;
    }

    public OptionTwinModel twinModel()
    {
        return m_twinModel;
    }

    /** The columns of quotes and sizes, which the selection of each side spans; the greeks follow them. */
    public int getNonGreekColumnCount()
    {
        // By default every column counts as non-greek.
        return getColumnCount();
    }

    /** Whether the selected cells are painted without their border. */
    public boolean suppressSelectedBorder()
    {
        return false;
    }

    @Override
    public Layout columnLayout()
    {
        return m_layout;
    }

    @Override
    public void columnLayout(Layout layout)
    {
        m_layout = layout;
    }

    @Override
    public boolean layoutColumnAutoResize()
    {
        // False without a layout.
        return m_layout != null && m_layout.isAutoResize();
    }

    @Override
    public void userActionDeleteColumn(Column col)
    {
        // A read-only or missing layout ignores the delete.
        if (m_layout != null && !m_layout.isReadOnly()) {
            // The column leaves the layout by id, and then the column model re-reads the layout so
            // the table drops it.
            m_layout.getColumns().removeById(col.getId());
            ((LayoutColumnModel) getColumnModel()).refresh();
        }
    }
}
