/*
 * Keeps the lines of the rebalance portfolio table and works out each line's value, share and
 * order quantity from the account's positions, the contracts' prices and the target percents of
 * the account's model. load fills the lines for an account. The user then adds lines with
 * insertRow, fills them through enterContract and sets targets through setTarget; each is followed
 * by a fire call that also refreshes the totals model. The target model, the totals model and the
 * flags are static and shared by all instances, so the last load decides whose targets every
 * instance reads. transmit places a market order for each line whose quantity is not zero.
 */
package trader.rebalance.portfolio;

import jalrotor.def.AccountSpec;

import belvalio.RebalanceContent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.AccountGroup;
import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;

import jcolumn.Column;
import jcolumn.Layout;

import javax.swing.SwingUtilities;

import jcolumn.portfolio.PositionView;

import jexec.Position;

import jfa.models.Model;

import jfix.FixMessage;
import jfix.FixTags;
import jfix.PositionType;

import portfolio.PortfolioPosition;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;
import jtable.basic.RowListener;

import trader.common.data.table.RowMatcher;

/**
 * The model of the rebalance portfolio table: the position rows of the rebalanced account, the
 * lines that the user entered, and the layout whose columns it shows.
 */
public class RebalanceModel extends CellRendererContext<BaseRow>
{
    /**
     * The tag read from each position message as the quantity stored for the portfolio view.
     */
    private static final int QUANTITY = 53;
    /**
     * Starts on; while it is off, insertRow adds no lines.
     */
    private static boolean s_userEnteredEnabled = true;
    private static int s_flowState;
    private static int s_flowMode;
    /**
     * One target model serves all instances; load points it at the account's model.
     */
    private static final TargetModel s_targetModel = new TargetModel();
    /**
     * Set through setSummaryModel and null until then; fireTableDataChanged skips it while it is
     * null.
     */
    private static TotalModel s_summaryModel;

    /**
     * The same list object that was passed to the base class, changed in place here. Each change
     * is followed by a fire call so the table catches up.
     */
    private final List<BaseRow> m_rows;
    private final Layout m_layout;
    /**
     * A copy-on-write list, so listeners can be added or removed while another thread walks
     * through it.
     */
    private final List<RowListener<MarketRowData>> m_tableListeners = new CopyOnWriteArrayList<RowListener<MarketRowData>>();
    /**
     * Handed out by getSortComparator; it starts ascending.
     */
    private final SortOrder m_sortOrder = new SortOrder();
    private AccountSpec m_account;
    private RebalanceView m_view;
    private AccountGroup m_selection;
    /**
     * Set by load and null until then, so enterContract records no user-entered contract before
     * the first load.
     */
    private RebalanceContent m_content;

    public RebalanceModel(ColumnList columns, Layout layout)
    {
        // Starts with an empty row list that this model and its base share.
        this(columns, layout, new ArrayList<BaseRow>());
    }

    private RebalanceModel(ColumnList columns, Layout layout, List<BaseRow> rows)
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

    /**
     * These static accessors reach an instance's view, selection and sort order from the rest of
     * the package.
     */
    static RebalanceView getView(RebalanceModel model)
    {
        return model.m_view;
    }

    static void setView(RebalanceModel model, RebalanceView view)
    {
        model.m_view = view;
    }

    static AccountGroup getSelection(RebalanceModel model)
    {
        return model.m_selection;
    }

    static void setSelection(RebalanceModel model, AccountGroup group)
    {
        model.m_selection = group;
    }

    /** Set when the session asks for a group and none came back: the view then asks the user to pick one. */
    static void setEmptySelection(RebalanceModel model, boolean empty)
    {
        // Without a view the flag is dropped; it only drives the toolbar highlight.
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
        // An index out of range gives null, so nothing changes.
        BaseRow r = getRowAt(row);
        // Only position rows carry a type; group rows and other rows are left alone.
        if (r instanceof PositionRow) {
            ((PositionRow) r).setPositionType(type);
            // Without notify, the change shows at the next refresh, so a caller can update many
            // rows and then fire once.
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
        // Gives null for an index outside the rows instead of failing.
        return isValidRow(row) ? getRowObject(row) : null;
    }

    @Override
    public Column getColumn(int column, int row)
    {
        IColumn c = super.getColumn(column, row);
        // A column that is not a Column gives null.
        return c instanceof Column ? (Column) c : null;
    }

    /** The index of the first row that the matcher accepts; -1 when none does. */
    public int indexOf(RowMatcher matcher)
    {
        // Scans from the top, so when several rows match, the first one wins.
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
        // After the row at index 2, the new line goes to 3. A row that is not listed gives 0 here.
        int index = after == null ? getRowCount() : indexOf(after) + 1;
        // Index 0 is never used, so a row that is not listed, or an empty table, puts the line at
        // the end.
        if (index <= 0) {
            index = getRowCount();
        }
        // The line starts with empty market data, which makes SYMBOL editable on it and keeps it
        // out of every total.
        m_rows.add(index, new PositionRow(MarketData.EMPTY));
        fireTableRowsInserted(index, index);
        return index;
    }

    public void deleteRow(BaseRow row)
    {
        // Only position rows are removed; anything else, or a row that is not found, is ignored.
        int index = row instanceof PositionRow ? indexOf(row) : -1;
        if (index >= 0) {
            m_rows.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }

    /** The model keeps its own sort: see {@link #resort()}. */
    public RebalanceModel getSortModel()
    {
        return this;
    }

    /** Puts the rows in order again: by group (positions before summaries), then by the sort order. */
    public void resort()
    {
        // The cast means every row in the list must be a SortableRow. The sort is done in place
        // and fires nothing, so callers refresh the table themselves.
        RowComparator comparator = new RowComparator(this);
        m_rows.sort((first, second) -> comparator.compare((SortableRow) first, (SortableRow) second));
    }

    static SortOrder getSortComparator(RebalanceModel model)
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
            // A row without a key sorts as the empty string, which puts it before every keyed row
            // when ascending.
            int result = sortKey(first).compareTo(sortKey(second));
            // Descending flips the sign: "A" against "B" gives a negative result, which becomes
            // positive.
            return m_descending ? -result : result;
        }

        private static String sortKey(Object row)
        {
            // A SortableRow's key is used first; a plain BaseRow falls back to its own key.
            String key = row instanceof SortableRow ? ((SortableRow) row).getSortKey()
                    : row instanceof BaseRow ? ((BaseRow) row).getSortKey() : null;
            return key == null ? "" : key;
        }
    }

    public void refreshRows(int first, int last)
    {
        // Nothing fires for an empty or reversed range, or when the first row is out of bounds.
        // The last row is clamped, so refreshRows(0, 99) on 5 rows fires rows 0 to 4.
        if (first <= last && isValidRow(first)) {
            fireTableRowsUpdated(first, Math.min(last, getRowCount() - 1));
        }
    }

    /**
     * Lists the account's positions that the content shows, the contracts the user entered for it and those of
     * its model's targets (the model is named after the account); a ContractTask then drops the targets whose
     * contracts the session doesn't know.
     */
    public void load(RebalanceContent content, String account)
    {
        ClientSession session = getSession();
        m_content = content;
        m_account = new AccountSpec(account);
        // Old rows are dropped without a fire; the one fireTableDataChanged at the end tells the
        // table about the whole new list.
        m_rows.clear();
        // The model is found by the account name. If there is none, one is made and added to the
        // manager, so targets set later have a model to go into.
        Model model = session.modelManager().models().find(account);
        if (model == null) {
            model = new Model(account);
            session.modelManager().models().add(model);
        }
        // From here on, every instance reads this account's targets.
        s_targetModel.setModel(model);
        for (FixMessage position : session.getPositionMessages()) {
            // A message without a conid reads as 0. A position whose contract has no data in the
            // session is skipped.
            MarketData data = session.getMarketData(position.getInt(FixTags.CONID, 0));
            if (account.equals(position.getString(FixTags.ACCOUNT, "")) && !MarketData.isEmpty(data)) {
                // Every position of the account is stored for the portfolio view, even one the
                // content hides; only visible positions become rows.
                ClientSession.getMainWindow().getComboPositionManager().getConfigHelper().putPosition(PositionView.PORTFOLIO, data,
                        new PortfolioPosition(data.getConid(), position.getDouble(QUANTITY, 0)));
                if (content.isPositionVisible(data, account, PositionView.PORTFOLIO)) {
                    addContract(data);
                }
            }
        }
        // Contracts the user entered earlier come back as rows; addContract skips empty data and
        // contracts already listed.
        for (int conid : content.getUserEnteredConids(account)) {
            addContract(session.getMarketData(conid));
        }
        Set<Integer> unsolvable = new HashSet<>();
        Set<Integer> pending = new HashSet<>();
        // Target keys are conid strings, and each is parsed as an int.
        for (String key : model.getTargets().keySet()) {
            MarketData data = session.getMarketData(Integer.parseInt(key));
            // A target whose contract the session does not know is collected for the ContractTask.
            if (MarketData.isEmpty(data)) {
                unsolvable.add(Integer.valueOf(key));
            } else if (indexOf(new EntryMatcher(new PortfolioEntry(data.getConid()))) < 0) {
                content.addUserEnteredConid(account, data.getConid());
                pending.add(addContract(data));
            }
        }
        // The task is given the unsolved conids, the model and the values that addContract
        // returned, and each of these is then recorded as completed on it.
        ContractTask task = new ContractTask(this, m_account, unsolvable, model, pending, new HashSet<Integer>());
        for (Integer key : pending) {
            task.recordCompletion(task.completed, key);
        }
        for (Integer key : unsolvable) {
            task.recordCompletion(task.completed, key);
        }
        fireTableDataChanged();
    }

    /** Lists the contract (once) and follows its quote; returns its row. */
    int addContract(MarketData data)
    {
        // A contract that is already listed returns its existing row, so one conid never gets two
        // rows.
        int index = indexOf(new EntryMatcher(new PortfolioEntry(data.getConid())));
        // Empty data is not added and gives -1.
        if (index < 0 && !MarketData.isEmpty(data)) {
            m_rows.add(new PositionRow(data));
            index = m_rows.size() - 1;
            // Every update of the contract's record refreshes the whole table, posted to the Swing
            // thread through invokeLater.
            data.record().addListener(() -> SwingUtilities.invokeLater(this::refreshPositions));
            getSession().requestQuote(data);
        }
        return index;
    }

    /** A contract that the user typed into an empty line: it fills the line and stays listed for the account. */
    void enterContract(BaseRow row, MarketData data)
    {
        // Empty data, or a contract that is already on another line, leaves the line empty.
        if (MarketData.isEmpty(data) || indexOf(new EntryMatcher(new PortfolioEntry(data.getConid()))) >= 0) {
            return;
        }
        row.setMarketData(data);
        // Before any load there is no content, and the contract is not kept for later loads.
        if (m_content != null) {
            m_content.addUserEnteredConid(m_account.account(), data.getConid());
        }
        data.record().addListener(() -> SwingUtilities.invokeLater(this::refreshPositions));
        getSession().requestQuote(data);
        refreshPositions();
    }

    /** The refreshed totals go with the rows. */
    @Override
    public void fireTableDataChanged()
    {
        super.fireTableDataChanged();
        // Skipped until a totals model is set.
        if (s_summaryModel != null) {
            s_summaryModel.fireTableDataChanged();
        }
    }

    /** The account's position in the contract: what the server sent for the account. */
    public double position(MarketData data)
    {
        // Gives 0 before an account is set, or when the account holds none of the contract.
        Position position = m_account == null ? null : getSession().positions().find(m_account, data.getConid());
        return position == null ? 0 : position.getPosition();
    }

    /** The contract's price: the last, else the close; 0 while the contract has no quote. */
    static double price(MarketData data)
    {
        double price = data.record().getLast();
        // A last price that is NaN, zero or negative falls back to the close. With a NaN last and
        // a close of 12.5, the price is 12.5; a NaN close gives 0.
        if (Double.isNaN(price) || price <= 0) {
            price = data.record().getClosePrice();
        }
        return Double.isNaN(price) ? 0 : price;
    }

    public double value(MarketData data)
    {
        // A multiplier of 0 or less counts as 1. For example, 10 shares at 25.0 give 250.0, and 2
        // contracts at 4.5 with a multiplier of 100 give 900.0.
        return position(data) * price(data) * (data.multiplier() > 0 ? data.multiplier() : 1);
    }

    /** The value of all listed positions. */
    public double totalValue()
    {
        double total = 0;
        for (BaseRow row : m_rows) {
            // Empty lines add nothing.
            if (!MarketData.isEmpty(row.getMarketData())) {
                total += value(row.getMarketData());
            }
        }
        return total;
    }

    /** The target percent of the contract in the account's model; null when it has none. */
    public Double target(MarketData data)
    {
        // read untyped: targets loaded from models.properties are text, the QA console's are TargetValues
        Object target = s_targetModel.getModel() == null ? null : ((Map<?, ?>) s_targetModel.getModel().getTargets()).get(String.valueOf(data.getConid()));
        // Whatever type is stored, its text is parsed as a double.
        return target == null ? null : Double.valueOf(String.valueOf(target));
    }

    /** Sets (or, with null, removes) the contract's target percent; the model is saved with the user's settings. */
    public void setTarget(MarketData data, Double percent)
    {
        Model model = s_targetModel.getModel();
        // The targets are copied, changed and set back as a new map, so the model's own map is not
        // changed in place.
        Map<String, Object> targets = new HashMap<>(model.getTargets());
        if (percent == null) {
            targets.remove(String.valueOf(data.getConid()));
        } else {
            targets.put(String.valueOf(data.getConid()), percent);
        }
        model.setTargets(targets);
        // Saved at once; then the target view and this table are refreshed.
        getSession().modelManager().save();
        s_targetModel.getTargetView().refreshTargets();
        refreshPositions();
    }

    /** The sum of the target percents. */
    public double totalTarget()
    {
        double total = 0;
        for (BaseRow row : m_rows) {
            // Only listed lines count, so targets of contracts that are not on the table are left
            // out of the sum.
            Double target = MarketData.isEmpty(row.getMarketData()) ? null : target(row.getMarketData());
            total += target == null ? 0 : target;
        }
        return total;
    }

    /**
     * The quantity to buy (above 0) or sell (below 0) that brings the position to its target share of the
     * total value; 0 without a target or a price.
     */
    public long orderQuantity(MarketData data)
    {
        Double target = target(data);
        double unit = price(data) * (data.multiplier() > 0 ? data.multiplier() : 1);
        // No target, or no price yet, means no order instead of a division by 0.
        if (target == null || unit == 0) {
            return 0;
        }
        // With a total of 10000, a target of 30, a value of 2000 and a unit of 50, the result is
        // (3000 - 2000) / 50 = 20, a buy of 20. With a value of 4000 instead, it is -20, a sell.
        return Math.round((totalValue() * target / 100 - value(data)) / unit);
    }

    /** Places the orders that rebalance the account (market orders, one a contract); returns them. */
    public List<ClientOrder> transmit()
    {
        List<ClientOrder> orders = new ArrayList<>();
        for (BaseRow row : m_rows) {
            long quantity = MarketData.isEmpty(row.getMarketData()) ? 0 : orderQuantity(row.getMarketData());
            if (quantity != 0) {
                // The sign picks the side and the size is its absolute value, so -20 places a sell
                // of 20.
                ClientOrder order = new ClientOrder(row.getMarketData(), m_account.account(), quantity > 0 ? ClientOrder.BUY : ClientOrder.SELL,
                        Math.abs(quantity));
                order.setOrderType("MKT");
                // Each order is placed as soon as it is built, before the next line's quantity is
                // worked out.
                getSession().placeOrder(order);
                orders.add(order);
            }
        }
        return orders;
    }
}
