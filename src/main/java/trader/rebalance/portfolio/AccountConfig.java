package trader.rebalance.portfolio;

import jalrotor.def.AccountSpec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.AccountGroup;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;

import jcolumn.Column;
import jcolumn.Layout;

import jfix.PositionType;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;
import jtable.basic.RowListener;

import trader.common.data.table.RowMatcher;

/**
 * The model of the rebalance portfolio table: the position rows of the rebalanced account, the
 * lines that the user entered, and the layout whose columns it shows.
 */
public class AccountConfig extends CellRendererContext<BaseRow>
{
    private static boolean s_userEnteredEnabled = true;
    private static int s_flowState;
    private static int s_flowMode;
    private static final TargetModel s_targetModel = new TargetModel();
    private static TotalModel s_summaryModel;

    private final List<BaseRow> m_rows;
    private final Layout m_layout;
    private final List<RowListener<MarketRowData>> m_tableListeners = new CopyOnWriteArrayList<RowListener<MarketRowData>>();
    private final SortOrder m_sortOrder = new SortOrder();
    private AccountSpec m_account;
    private RebalanceView m_view;
    private AccountGroup m_selection;

    public AccountConfig(ColumnList columns, Layout layout)
    {
        this(columns, layout, new ArrayList<BaseRow>());
    }

    private AccountConfig(ColumnList columns, Layout layout, List<BaseRow> rows)
    {
        super(columns, rows);
        m_rows = rows;
        m_layout = layout;
    }

    /** Whether contracts that the user typed into the table stay listed without a position. */
    public static boolean isUserEnteredEnabled()
    {
        return s_userEnteredEnabled;
    }

    public static int getFlowState()
    {
        return s_flowState;
    }

    public static int getFlowMode()
    {
        return s_flowMode;
    }

    public static ClientSession getSession()
    {
        return ClientSession.getInstance();
    }

    /** The target weights of the model that the account is rebalanced to. */
    public static TargetModel getTargetModel()
    {
        return s_targetModel;
    }

    /** The totals of the open rebalance window. */
    public static TotalModel getSummaryModel()
    {
        return s_summaryModel;
    }

    static void setSummaryModel(TotalModel model)
    {
        s_summaryModel = model;
    }

    static RebalanceView getView(AccountConfig model)
    {
        return model.m_view;
    }

    static void setView(AccountConfig model, RebalanceView view)
    {
        model.m_view = view;
    }

    static AccountGroup getSelection(AccountConfig model)
    {
        return model.m_selection;
    }

    static void setSelection(AccountConfig model, AccountGroup group)
    {
        model.m_selection = group;
    }

    /** Set when the session asks for a group and none came back: the view then asks the user to pick one. */
    static void setEmptySelection(AccountConfig model, boolean empty)
    {
        if (model.m_view != null) {
            model.m_view.getToolbar().setHighlighted(empty);
        }
    }

    public AccountSpec getAccount()
    {
        return m_account;
    }

    public void setAccount(AccountSpec account)
    {
        m_account = account;
    }

    /** Shows the row's position as the given type (DEFAULT: as its contract says); tells the table at once when notify is set. */
    public void updatePosition(int row, PositionType type, boolean notify)
    {
        BaseRow r = getRowAt(row);
        if (r instanceof PositionRow) {
            ((PositionRow) r).setPositionType(type);
            if (notify) {
                fireTableRowsUpdated(row, row);
            }
        }
    }

    public void refreshPositions()
    {
        fireTableDataChanged();
    }

    public Layout getLayout()
    {
        return m_layout;
    }

    public void refreshLayout()
    {
        fireTableStructureChanged();
    }

    public void addTableListener(RowListener<MarketRowData> listener)
    {
        m_tableListeners.add(listener);
    }

    public void removeTableListener(RowListener<MarketRowData> listener)
    {
        m_tableListeners.remove(listener);
    }

    public BaseRow getRowAt(int row)
    {
        return isValidRow(row) ? getRowObject(row) : null;
    }

    @Override
    public Column getColumn(int column, int row)
    {
        IColumn c = super.getColumn(column, row);
        return c instanceof Column ? (Column) c : null;
    }

    /** The index of the first row that the matcher accepts; -1 when none does. */
    public int indexOf(RowMatcher matcher)
    {
        for (int i = 0; i < getRowCount(); i++) {
            if (matcher.accept(getRowObject(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Adds an empty line for a contract that the user enters, after the given row (at the end without one); -1 when user lines are off. */
    public int insertRow(BaseRow after)
    {
        if (!isUserEnteredEnabled()) {
            return -1;
        }
        int index = after == null ? getRowCount() : indexOf(after) + 1;
        if (index <= 0) {
            index = getRowCount();
        }
        m_rows.add(index, new PositionRow(MarketData.EMPTY));
        fireTableRowsInserted(index, index);
        return index;
    }

    public void deleteRow(BaseRow row)
    {
        int index = row instanceof PositionRow ? indexOf(row) : -1;
        if (index >= 0) {
            m_rows.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }

    /** The model keeps its own sort: see {@link #resort()}. */
    public AccountConfig getSortModel()
    {
        return this;
    }

    /** Puts the rows in order again: by group (positions before summaries), then by the sort order. */
    public void resort()
    {
        RowComparator comparator = new RowComparator(this);
        m_rows.sort((first, second) -> comparator.compare((FinancialSummaryPlot) first, (FinancialSummaryPlot) second));
    }

    static SortOrder getSortComparator(AccountConfig model)
    {
        return model.m_sortOrder;
    }

    /** The order of the rows within their group: by symbol, ascending unless set descending. */
    static class SortOrder implements Comparator<Object>
    {
        private boolean m_descending;

        boolean isDescending()
        {
            return m_descending;
        }

        void setDescending(boolean descending)
        {
            m_descending = descending;
        }

        @Override
        public int compare(Object first, Object second)
        {
            int result = sortKey(first).compareTo(sortKey(second));
            return m_descending ? -result : result;
        }

        private static String sortKey(Object row)
        {
            String key = row instanceof FinancialSummaryPlot ? ((FinancialSummaryPlot) row).getSortKey()
                    : row instanceof BaseRow ? ((BaseRow) row).getSortKey() : null;
            return key == null ? "" : key;
        }
    }

    public void refreshRows(int first, int last)
    {
        if (first <= last && isValidRow(first)) {
            fireTableRowsUpdated(first, Math.min(last, getRowCount() - 1));
        }
    }
}
