package feature.blotter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import jclient.ClientOrder;
import jclient.ClientSession;
import trader.tab.CustomerPortfolioAccount;
import veldaren.plaf.blade.BladeTab;

/**
 * The blotter tab of a blade: the orders of the session, one ticket row each, refreshed whenever
 * the trading server reports on them.
 */
public class BlotterTab extends BladeTab {

    private static final String[] COLUMNS = { "Action", "Quantity", "Symbol", "Type", "Lmt Price", "TIF", "Account", "Status" };

    private final CustomerPortfolioAccount m_rootView;
    private final Predicate<ClientOrder> m_filter;
    private final List<OrderRow> m_rows = new ArrayList<>();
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
        public Object getValueAt(int row, int column) {
            ClientOrder order = m_rows.get(row).getOrder();
            switch (column) {
            case 0: return order.getSide();
            case 1: return java.math.BigDecimal.valueOf(order.quantity()).stripTrailingZeros().toPlainString();
            case 2: return order.getSymbol();
            case 3: return order.getOrderType();
            case 4: return "LMT".equals(order.getOrderType()) ? order.limitPrice() : null;
            case 5: return order.getTimeInForce();
            case 6: return order.getAccount();
            default: return order.getState();
            }
        }
    };

    public BlotterTab(CustomerPortfolioAccount rootView) {
        this(rootView, order -> true);
    }

    /** A blotter of the orders that the filter lets through. */
    public BlotterTab(CustomerPortfolioAccount rootView, Predicate<ClientOrder> filter) {
        super("Blotter");
        m_rootView = rootView;
        m_filter = filter;
        setView(new JScrollPane(new JTable(m_model)));
        ClientSession session = ClientSession.instance();
        if (session != null) {
            refresh(session);
            session.addDataListener(() -> SwingUtilities.invokeLater(() -> refresh(session)));
        }
    }

    public CustomerPortfolioAccount getRootView() {
        return m_rootView;
    }

    /** Shows the session's orders: a row is kept for an order already shown, a new one added. */
    public void refresh(ClientSession session) {
        List<OrderRow> rows = new ArrayList<>();
        for (ClientOrder order : session.getOrders()) {
            if (!m_filter.test(order)) {
                continue;
            }
            OrderRow row = find(order);
            if (row == null) {
                row = new OrderRow(order);
                new BlotterRow(row, true);
            }
            rows.add(row);
        }
        m_rows.clear();
        m_rows.addAll(rows);
        m_model.fireTableDataChanged();
    }

    private OrderRow find(ClientOrder order) {
        for (OrderRow row : m_rows) {
            if (row.getOrder() == order) {
                return row;
            }
        }
        return null;
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public Object getValueAt(int row, int column) {
        return m_model.getValueAt(row, column);
    }
}
