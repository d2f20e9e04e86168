/*
 * Backs a portfolio table with one PortfolioRow per position of the portfolio that its
 * PortfolioType supplies. The columns come from a ColumnSet, usually the shared layout's. A sort
 * stores a comparator and rebuilds every row through refresh, and each later refresh applies that
 * comparator again. The header and its renderer read the sort column and direction kept here.
 */
package jalrotor.portfolio;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import feature.font.FontType;

import jalrotor.PortfolioType;

import jclient.PortfolioRow;
import jclient.page.PageState;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnSet;

import portfolio.xml.PositionInfo;

/** The rows of a portfolio table: one row a position of the table's portfolio, sorted by a column. */
public class PortfolioTableModel extends CellRendererContext<PortfolioRow> {
    private final PortfolioType m_type;
    private final PageState m_pageState;
    private PortfolioLayout m_layout;
    private FontType m_fontType = FontType.ACCOUNT_FRAME;
    /**
     * Model index of the sorted column; the non-column orders also set 0, which the header
     * renderer shows with no arrow.
     */
    private int m_sortColumn;
    private boolean m_sortAscending;
    /**
     * Null keeps the rows in the portfolio's own position order.
     */
    private Comparator<PortfolioRow> m_order;

    public PortfolioTableModel(PortfolioType type, PageState pageState) {
        // The column set starts empty until setColumns or setLayout supplies one.
        super(new ColumnSet());
        m_type = type;
        m_pageState = pageState;
    }

    /** A model that shows the layout's columns from the start, so a table built over it has them too. */
    public PortfolioTableModel(PortfolioType type, PortfolioLayout layout, PageState pageState) {
        this(type, pageState);
        setLayout(layout);
    }

    @Override
    public ColumnSet columns() {
        return (ColumnSet) super.columns();
    }

    public void setColumns(ColumnSet columns) {
        setColumnList(columns);
    }

    public void setLayout(PortfolioLayout layout) {
        m_layout = layout;
        setColumns(layout.columnSet());
    }

    public PortfolioLayout layout() {
        return m_layout;
    }

    public void setFontType(FontType fontType) {
        m_fontType = fontType;
        // A full data-changed event makes the table repaint every cell, so the new font is
        // applied.
        fireTableDataChanged();
    }

    public FontType fontType() {
        return m_fontType;
    }

    public PortfolioType portfolioType() {
        return m_type;
    }

    public PageState pageState() {
        return m_pageState;
    }

    public PortfolioRow row(int row) {
        return getRowObject(row);
    }

    public PositionInfo positionOf(Object row) {
        return row instanceof PortfolioRow && ((PortfolioRow) row).position() instanceof PositionInfo
                ? (PositionInfo) ((PortfolioRow) row).position()
                : null;
    }

    /** Takes the rows again from the portfolio's positions, in the current order. */
    public synchronized void refresh() {
        // Synchronized, so two refreshes on one model can't interleave their clear and add steps.
        List<PortfolioRow> rows = new ArrayList<>();
        // New row objects are built on every refresh rather than reused.
        for (PositionInfo position : m_type.portfolio().getPositions()) {
            rows.add(new PortfolioRow(position));
        }
        if (m_order != null) {
            rows.sort(m_order);
        }
        // The new list is sorted before the old rows are cleared, so the model is emptied only
        // once the replacement is ready.
        clearRows();
        rows.forEach(this::addRow);
    }

    public int sortColumn() {
        return m_sortColumn;
    }

    public boolean isSortAscending() {
        return m_sortAscending;
    }

    /** Sorts by the values of the column; empty values last. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void sort(boolean ascending, int column) {
        m_sortColumn = column;
        m_sortAscending = ascending;
        // Values compare by natural order, reversed for descending, and nullsLast wraps the chosen
        // order, so empty cells stay last either way: ascending turns 5, null, 2 into 2, 5, null.
        Comparator<PortfolioRow> order = Comparator.<PortfolioRow, Comparable>comparing(row -> (Comparable) valueOf(row, column),
                Comparator.nullsLast(ascending ? Comparator.<Comparable>naturalOrder() : Comparator.<Comparable>reverseOrder()));
        applyOrder(order);
    }

    public void sortBySecType() {
        // m_sortAscending is left as it was; rows without market data go last and the rest sort by
        // security type text.
        m_sortColumn = 0;
        applyOrder(Comparator.comparing(row -> row.marketData() == null ? null : row.marketData().getSecType(),
                Comparator.nullsLast(Comparator.<String>naturalOrder())));
    }

    /** The rows in the order of the portfolio's positions. */
    public void sortByCurrentPageOrder() {
        m_sortColumn = 0;
        m_order = null;
        refresh();
    }

    private Object valueOf(PortfolioRow row, int column) {
        // A column outside the set gives null; a value that isn't Comparable is compared through
        // its toString text.
        Object value = column >= 0 && column < getColumnCount() ? columns().get(column).getValueAt(this, row) : null;
        return value instanceof Comparable ? value : value == null ? null : value.toString();
    }

    private void applyOrder(Comparator<PortfolioRow> order) {
        m_order = order;
        refresh();
    }
}
