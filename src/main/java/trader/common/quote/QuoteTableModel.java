/*
 * Keeps the quote rows as Items, with one empty row always last, and shows them as a four-column
 * table whose only editable cell is the symbol. A typed symbol goes from setValueAt to the
 * QuoteInputAcceptor; once SymbolHandler resolves it, RowFiller's onDataAdded fills the row,
 * subscribes its quote and adds a new empty row. Quote updates arrive through a listener on each
 * contract's record and are posted to the event thread as row updates. The pending flags, the
 * acceptor and the exchange options are shared with the package's action classes through static
 * accessors.
 */
package trader.common.quote;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import feature.customspread.CustomSpread;

import jclient.ClientSession;
import jclient.Item;
import jclient.MarketData;
import jclient.MarketRowData;
import jclient.Record;
import jclient.SecDefProcessor;

import jfix.SecDefRequest;

import jsecdef.ComboLegInfo;
import jsecdef.SecDefResponse;

import trader.common.TradeFormatter;
import trader.common.data.DataResolvedListener;
import trader.common.data.table.IUserInputAcceptor$SymbolInfo;
import trader.common.data.table.MarketDataKey;
import trader.common.data.table.TableRow;
import trader.common.data.table.UserInputAcceptor;

/**
 * The rows of a quote table: a contract each, and an empty last row that takes a typed symbol. A
 * symbol goes through the model's {@link QuoteInputAcceptor} to its symbol handler, which asks the
 * session for the contract; the resolved contract fills the row and its quote is subscribed.
 */
public class QuoteTableModel extends AbstractTableModel
{
    /**
     * Index of the only editable column.
     */
    public static final int SYMBOL_COLUMN = 0;

    /**
     * Translation keys for the headers, looked up on every getColumnName call.
     */
    private static final String[] COLUMNS = {"SYMBOL", "BID_TAG", "ASK_TAG", "LAST"};

    private final ClientSession m_session;
    /**
     * Invariant: the last element is the empty input row; addRow and onDataAdded keep it last.
     */
    private final List<Item> m_rows = new ArrayList<>();
    /**
     * Registered tables, kept in a copy-on-write list so iteration never sees a concurrent change.
     */
    private final List<JTable> m_tables = new CopyOnWriteArrayList<>();
    /**
     * Rows that hold a subscription; fill adds them, and removeRow and onReset drop them.
     */
    private final List<Object> m_accessListeners = new CopyOnWriteArrayList<>();
    private final QuoteInputAcceptor m_inputAcceptor = new QuoteInputAcceptor(this);
    private final SymbolHandler m_symbolHandler;
    /**
     * Starts as the model's own RowFiller; setAcceptor replaces it.
     */
    private UserInputAcceptor m_acceptor = new RowFiller();
    /**
     * Set from outside through the static setters and cleared together with m_selectPending by
     * cancelEdit.
     */
    private boolean m_symbolPending;
    private boolean m_selectPending;
    /**
     * Exchange options set through the public setters and read by the package through the static
     * accessors.
     */
    private boolean m_homeExchange;
    private boolean m_nonSpecified;

    public QuoteTableModel(ClientSession session)
    {
        m_session = session;
        m_symbolHandler = new SymbolHandler(session);
        // The table starts with only the empty input row.
        m_rows.add(new TableRow(MarketData.EMPTY));
    }

    /**
     * Package-level static accessors let the action classes read and set this private state
     * without public setters.
     */
    static void setSymbolPending(QuoteTableModel model, boolean pending)
    {
        model.m_symbolPending = pending;
    }

    static void setSelectPending(QuoteTableModel model, boolean pending)
    {
        model.m_selectPending = pending;
    }

    static UserInputAcceptor getAcceptor(QuoteTableModel model)
    {
        return model.m_acceptor;
    }

    static boolean isHomeExchange(QuoteTableModel model)
    {
        return model.m_homeExchange;
    }

    static boolean isNonSpecified(QuoteTableModel model)
    {
        return model.m_nonSpecified;
    }

    static SymbolHandler getSymbolHandler(QuoteTableModel model)
    {
        return model.m_symbolHandler;
    }

    public boolean isSymbolPending()
    {
        return m_symbolPending;
    }

    public boolean isSelectPending()
    {
        return m_selectPending;
    }

    public void setAcceptor(UserInputAcceptor acceptor)
    {
        m_acceptor = acceptor;
    }

    public QuoteInputAcceptor getInputAcceptor()
    {
        return m_inputAcceptor;
    }

    public void setHomeExchange(boolean homeExchange)
    {
        m_homeExchange = homeExchange;
    }

    public void setNonSpecified(boolean nonSpecified)
    {
        m_nonSpecified = nonSpecified;
    }

    @Override
    public int getRowCount()
    {
        return m_rows.size();
    }

    @Override
    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column)
    {
        return ji18n.Language.get(COLUMNS[column]);
    }

    public Item rowAt(int index)
    {
        // An index out of range gives null instead of throwing, which setValueAt relies on.
        return index >= 0 && index < m_rows.size() ? m_rows.get(index) : null;
    }

    public int indexOfRow(Item row)
    {
        return m_rows.indexOf(row);
    }

    public Item findRow(MarketDataKey key)
    {
        for (Item row : m_rows) {
            // The empty row is tested too; the first matching row is returned.
            if (key.matches(row.getMarketData())) {
                return row;
            }
        }
        return null;
    }

    public boolean containsData(MarketData data)
    {
        return findRow(new MarketDataKey(data)) != null;
    }

    /** Adds a row for the contract before the empty last row and subscribes its quote. */
    public TableRow addRow(MarketData data)
    {
        TableRow row = new TableRow(MarketData.EMPTY);
        // Inserts just before the empty last row: e.g. rows [A, empty] give index 1, so the result
        // is [A, new, empty]; Math.max keeps an empty list at index 0.
        int index = Math.max(0, m_rows.size() - 1);
        m_rows.add(index, row);
        // The insert is announced before fill, so fill's row update names a row the table already
        // knows.
        fireTableRowsInserted(index, index);
        fill(row, data);
        return row;
    }

    public void removeRow(Item row)
    {
        row.setSubscribed(false);
        // The record listener added by fill stays, but once the row is gone its update finds index
        // -1 and fires nothing.
        m_rows.remove(row);
        m_accessListeners.remove(row);
    }

    public Collection<Object> accessListeners()
    {
        return m_accessListeners;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        MarketData data = m_rows.get(rowIndex).getMarketData();
        // Empty rows show blanks in every column.
        if (MarketData.isEmpty(data)) {
            return "";
        }
        Record record = data.record();
        switch (columnIndex) {
            case SYMBOL_COLUMN:
                return data.getSymbol();
            case 1:
                return TradeFormatter.format(data, record.getBid());
            case 2:
                return TradeFormatter.format(data, record.getAsk());
            // Column 3 and any column past it show the last price.
            default:
                return TradeFormatter.format(data, record.getLast());
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Every row's symbol cell is editable, filled rows included, not only the empty one.
        return columnIndex == SYMBOL_COLUMN;
    }

    /** A symbol typed into a row's symbol cell goes to the input acceptor. */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        Item row = rowAt(rowIndex);
        // Trimmed, so blank input such as "  " is ignored; the symbol is then upper-cased, e.g. "
        // ibm " becomes "IBM".
        String symbol = value == null ? "" : value.toString().trim();
        // Rows the acceptor refuses are left as they are; nothing is ever stored in the cell
        // itself.
        if (columnIndex != SYMBOL_COLUMN || row == null || symbol.isEmpty() || !m_inputAcceptor.accepts(row)) {
            return;
        }
        // The symbol info sent from here is always NON_SPECIFIED.
        m_inputAcceptor.onSymbolInput(symbol.toUpperCase(), row, IUserInputAcceptor$SymbolInfo.NON_SPECIFIED);
    }

    public void handleKeyEvent(KeyEvent e)
    {
        // Only Escape is handled; it clears the pending flags, as the Escape action does.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            cancelEdit();
        }
    }

    public void cancelEdit()
    {
        m_symbolPending = false;
        m_selectPending = false;
    }

    /** Subscribes every row's quote again. */
    public void reload()
    {
        for (Item row : m_rows) {
            // The empty input row is skipped, so quotes are requested only for real contracts.
            if (!MarketData.isEmpty(row.getMarketData())) {
                m_session.requestQuote(row.getMarketData());
            }
        }
    }

    /** Back to one empty row. */
    public void onReset()
    {
        // Releases the held contracts before the rows are cleared, while the list still names
        // them.
        MarketRowData.hold(m_rows, false);
        m_rows.clear();
        m_accessListeners.clear();
        m_rows.add(new TableRow(MarketData.EMPTY));
        // One full data change covers both the removal and the new empty row.
        fireTableDataChanged();
    }

    /** The table shows the rows, which hold their contracts while it is displayable. */
    public void registerTable(JTable table)
    {
        m_tables.add(table);
        // Takes a supplier, so the hold sees whatever rows the list holds later, not a copy taken
        // now.
        MarketRowData.holdWhileShown(table, () -> m_rows);
    }

    public void unregisterTable(JTable table)
    {
        m_tables.remove(table);
    }

    private void fill(Item row, MarketData data)
    {
        row.setMarketData(data);
        // Marks the row subscribed and tracks it in m_accessListeners before the quote is
        // requested.
        row.setSubscribed(true);
        m_accessListeners.add(row);
        // Record updates are posted to the event thread, where the index is looked up again, so a
        // row that was removed or moved meanwhile is handled.
        data.record().addListener(() -> SwingUtilities.invokeLater(() -> {
            int index = indexOfRow(row);
            if (index >= 0) {
                fireTableRowsUpdated(index, index);
            }
        }));
        // The listener is in place before the request, so updates that come from the request reach
        // the table.
        m_session.requestQuote(data);
        // An immediate update shows the symbol without waiting for the first quote.
        int index = indexOfRow(row);
        if (index >= 0) {
            fireTableRowsUpdated(index, index);
        }
    }

    /** The model's own input target: a resolved contract fills the row, the empty last row grows a new one. */
    private class RowFiller implements UserInputAcceptor
    {
        @Override
        public boolean accepts(Item row)
        {
            // Accepts only rows that belong to this model.
            return m_rows.contains(row);
        }

        /** A symbol that resolved to no contract: the user is told. */
        @Override
        public void onSymbolInput(String symbol, Item row, IUserInputAcceptor$SymbolInfo symbolInfo)
        {
            m_session.showMessage(ji18n.Language.format("Unknown_Symbol", symbol));
        }

        @Override
        public void onDataAdded(MarketData securityData, Item refRow)
        {
            // A contract already in any row is ignored, so the same contract never appears twice.
            if (containsData(securityData)) {
                return;
            }
            // An unknown reference row means the contract is added as a new row before the empty
            // one.
            int index = indexOfRow(refRow);
            if (index < 0) {
                addRow(securityData);
                return;
            }
            fill(refRow, securityData);
            // If the filled row was the empty last row, a new empty row is appended: e.g. rows [A,
            // empty] filled at index 1 grow to [A, B, empty], with an insert at 2.
            if (index == m_rows.size() - 1) {
                m_rows.add(new TableRow(MarketData.EMPTY));
                fireTableRowsInserted(index + 1, index + 1);
            }
        }

        /**
         * Ignores spreads; only single contracts fill rows.
         */
        @Override
        public void onSpreadAdded(CustomSpread spread, Item refRow)
        {
        }
    }

    /** Resolves a typed symbol to its contract through the session's security definition request. */
    public static class SymbolHandler
    {
        private final ClientSession m_session;

        public SymbolHandler(ClientSession session)
        {
            m_session = session;
        }

        public void resolveSymbol(String symbol, DataResolvedListener listener)
        {
            // Each call sends its own request, and the processor below handles the response.
            SecDefRequest request = new SecDefRequest();
            request.setSymbol(symbol);
            m_session.sendRequest(request, new SecDefProcessor() {
                @Override
                public void process(SecDefResponse response)
                {
                    ComboLegInfo legs = response.getDefinition();
                    // An empty definition resolves to MarketData.EMPTY; otherwise only the first
                    // leg's contract is used.
                    MarketData data = legs.isEmpty() ? MarketData.EMPTY : m_session.getMarketData(legs.get(0).getConid());
                    // The listener is always called on the event thread, whichever thread delivers
                    // the response.
                    SwingUtilities.invokeLater(() -> listener.onDataResolved(data));
                }
            });
        }
    }
}
