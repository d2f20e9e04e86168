/*
 * A base table row holding a contract, an optional order, a note and a source view, with a unique
 * id per row. Many accessors are aliases that all return the stored market data. The type and flag
 * methods return fixed defaults that row subclasses can override. Whether the row is empty, and
 * which account it belongs to, come from the order and the contract.
 */
package jclient;

import jtable.row.RowValues;

/** A row of the program's tables: the contract it shows and, for an order row, its order. */
public class BaseRow extends jtable.jtsrow.JtsRow implements TableRow {
    private final RowValues m_values;
    private MarketData m_marketData;
    private ClientOrder m_order;
    private String m_note;
    /**
     * Unique among the BaseRows made in this process: ids start at 1 and rise by one per
     * construction.
     */
    private final int m_rowId;
    private static int s_nextRowId;

    public BaseRow() {
        this((RowValues) null);
    }

    public BaseRow(RowValues values) {
        m_values = values;
        // The class lock keeps two rows built at once on different threads from getting the same
        // id.
        synchronized (BaseRow.class) {
            m_rowId = ++s_nextRowId;
        }
    }

    public BaseRow(MarketData marketData) {
        // Chains through the RowValues constructor so this row also gets an id, then sets the
        // contract.
        this((RowValues) null);
        m_marketData = marketData;
    }

    public RowValues getRowValues() {
        return m_values;
    }

    /** What a ratio is formatted by: the row's contract. */
    public Object getFormatInfo() {
        return getMarketData();
    }

    /** The row's contract; null for a row without one. */
    @Override
    public MarketData getContract() {
        // A row whose market data MarketData.isEmpty treats as empty reports no contract, although
        // getMarketData still returns the object.
        return MarketData.isEmpty(getMarketData()) ? null : getMarketData();
    }

    public MarketData getMarketData() {
        return m_marketData;
    }

    /** The contract whose rules the row's values follow. */
    public MarketData getContractInfo() {
        return getMarketData();
    }

    public MarketData marketData() {
        return getMarketData();
    }

    public MarketData getData() {
        return getMarketData();
    }

    public MarketData record() {
        return getMarketData();
    }

    public MarketData contract() {
        return getMarketData();
    }

    /** The key that the row's contract is quoted under. */
    public Object contractKey() {
        MarketData data = contract();
        return data == null ? null : data.getConid();
    }

    public feature.description.ContractDescription contractDescription() {
        return feature.description.ContractDescription.of(contract());
    }

    public MarketData rowContract() {
        return getMarketData();
    }

    /** The key of the row's quote record (the contract id), or null without market data. */
    public Object getRecordKey() {
        // Boxes the conid as an Integer; a row without market data has no key.
        return getMarketData() == null ? null : Integer.valueOf(getMarketData().getConid());
    }

    public MarketData getKey() {
        return getMarketData();
    }

    public void setMarketData(MarketData marketData) {
        m_marketData = marketData;
    }

    public ClientOrder getOrder() {
        return m_order;
    }

    public void setOrder(ClientOrder order) {
        m_order = order;
        // Takes the order's contract only when the row has none, so a contract set earlier is
        // kept.
        if (order != null && m_marketData == null) {
            m_marketData = order.getMarketData();
        }
    }

    public String getNote() {
        return m_note;
    }

    public void setNote(String note) {
        m_note = note;
    }

    public int getRowId() {
        return m_rowId;
    }

    public int rowType() {
        return 0;
    }

    public int secType() {
        return 0;
    }

    public boolean isChildRow() {
        return false;
    }

    public boolean isCttRecord() {
        return false;
    }

    public boolean isAttached() {
        return false;
    }

    public boolean isPinned() {
        return false;
    }

    public static boolean isEmpty(BaseRow row) {
        return row == null || row.isEmpty();
    }

    public boolean isEmpty() {
        // Empty only when the row has neither a non-empty contract nor an order; a row holding
        // just an order is not empty.
        return MarketData.isEmpty(m_marketData) && m_order == null;
    }

    /** The kind of row that a hotkey on a click of this row is looked up for. */
    public int getHotkeyRowType() {
        return 1;
    }

    public int getGroupOrder() {
        return 0;
    }

    public String getSortKey() {
        // Rows without a contract sort under an empty key.
        return MarketData.isEmpty(m_marketData) ? "" : m_marketData.getSymbol();
    }

    /** The level that a click on this row's hotkey columns carries; rows of depth tables give their own. */
    public int getHotkeyLevel() {
        return 0;
    }

    public MarketData displayRecord() {
        return getMarketData();
    }

    public MarketData displayedMarketData() {
        return getMarketData();
    }

    public MarketData getLinkedMarketData() {
        return getMarketData();
    }

    public MarketData getRowData() {
        return getMarketData();
    }

    /** The account of the row: its order's, else the session's. */
    public jalrotor.def.AccountSpec accountSpec() {
        // Prefers the order's account value; with no order, or an order whose account value is
        // null, the session's current account is used. Each call builds a new AccountSpec for the
        // order's account.
        return m_order == null || m_order.account().getValue() == null ? ClientSession.getInstance().getAccountSpec() : new jalrotor.def.AccountSpec(m_order.account().getValue());
    }

    public jalrotor.def.AccountSpec getAccountSpec() {
        return accountSpec();
    }

    /** Tells the tables that show the session's rows that this one changed. */
    public void fireChanged() {
        // The notice goes out through the session as a whole, not for this row alone.
        ClientSession.getInstance().fireDataChanged();
    }

    private Object m_source;

    /** The view that the row comes from (an activity view's rows name it); null for the session's own rows. */
    public Object getSource() {
        return m_source;
    }

    public void setSource(Object source) {
        m_source = source;
    }
}
