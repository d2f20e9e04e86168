package feature.activitymonitor.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import jclient.ClientOrder;
import jclient.ClientSession;
import ji18n.Language;
import veldaren.plaf.blade.BladeTab;

/**
 * The trades summary page of an activity monitor: the session's filled orders, one row a contract
 * and side with their total quantity and average fill price, refreshed whenever the trading server
 * reports on the orders.
 */
public class TradesSummaryTab extends BladeTab {

    private static final String[] COLUMNS = { "Symbol", "Action", "Quantity", "Avg Price" };

    /** The fills of one contract and side. */
    private static class Row {
        private final ClientOrder m_first;
        private double m_quantity;
        private double m_cost;

        Row(ClientOrder first) {
            m_first = first;
        }
    }

    private final List<Row> m_rows = new ArrayList<>();
    private final Runnable m_dataListener = () -> SwingUtilities.invokeLater(() -> refresh(ClientSession.instance()));
    private final AbstractTableModel m_model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column < 2 ? String.class : Double.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            Row trades = m_rows.get(row);
            switch (column) {
            case 0: return trades.m_first.getSymbol();
            case 1: return trades.m_first.getSide();
            case 2: return trades.m_quantity;
            default: return trades.m_cost / trades.m_quantity;
            }
        }
    };

    public TradesSummaryTab() {
        super(Language.get("Trades_Summary"));
        setName(getTitle());
        setView(new JScrollPane(new JTable(m_model)));
        ClientSession session = ClientSession.instance();
        if (session != null) {
            refresh(session);
        }
    }

    /** A tab on screen shows the session's fills as they are now and follows them; a closed one no longer does. */
    @Override
    public void addNotify() {
        super.addNotify();
        refresh(ClientSession.instance());
        ClientSession.instance().addDataListener(m_dataListener);
    }

    @Override
    public void removeNotify() {
        ClientSession.instance().removeDataListener(m_dataListener);
        super.removeNotify();
    }

    /** Sums the session's filled orders by contract and side. */
    public void refresh(ClientSession session) {
        Map<String, Row> rows = new LinkedHashMap<>();
        for (ClientOrder order : session.getOrders()) {
            if (OrdersFilterType.FILLED.accepts(order)) {
                Row row = rows.computeIfAbsent(order.getMarketData().getConid() + " " + order.getSide(), key -> new Row(order));
                row.m_quantity += order.quantity();
                row.m_cost += order.quantity() * order.avgPrice();
            }
        }
        m_rows.clear();
        m_rows.addAll(rows.values());
        m_model.fireTableDataChanged();
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public Object getValueAt(int row, int column) {
        return m_model.getValueAt(row, column);
    }
}
