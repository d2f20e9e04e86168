/*
 * Keeps one list of order rows that the table model, the Cancel-cell mouse listener and the
 * selection lookup all read. `refresh` rebuilds that list from the session's orders that pass the
 * filter, reusing the row object of any order already shown. `addNotify` and `removeNotify` start
 * and stop following the session, so only a tab that is on screen is refreshed. Every refresh ends
 * by firing a table-wide data change.
 */
package feature.blotter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import jclient.ClientOrder;
import jclient.ClientSession;
import ji18n.Language;
import pelbetec.HotkeyHandlerProvider;
import pelbetec.HotkeyMgr;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionOwner;
import pelbetec.selection.SelectionSource;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.hotkey.HotkeyHandler;
import trader.order.OrderBatchType;
import trader.tab.TabbedFrame;
import veldaren.plaf.blade.BladeTab;

/**
 * The blotter tab of a blade: the orders of the session, one ticket row each, refreshed whenever
 * the trading server reports on them. A click on a live order's Cancel cell cancels it unless the
 * blotter's settings disable inline cancel; the blotter's hotkeys run on the selected orders.
 */
public class BlotterTab extends BladeTab implements HotkeyHandlerProvider, SelectionOwner {

    private static final String[] COLUMNS = { "Action", "Quantity", "Symbol", "Type", "Lmt Price", "TIF", "Account", "Status", "Cancel" };
    /**
     * Must stay equal to the position of "Cancel" in COLUMNS, since both the model's cell value
     * and the click test use it.
     */
    private static final int CANCEL_COLUMN = 8;

    private final TabbedFrame m_rootView;
    private final Predicate<ClientOrder> m_filter;
    /**
     * Read once when the tab is built; both the hotkey manager and the inline-cancel switch come
     * from this object.
     */
    private final BlotterConfig m_config = ClientSession.getInstance().getConfig().getBlotterConfig();
    private final JTable m_table;
    private final AbstractHotkeyAction m_hotkeyHandler = new AbstractHotkeyAction() {
        @Override
        public JFrame frame() {
            // Walks up the component tree to the enclosing frame; this gives null while the tab is
            // not inside a JFrame.
            return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, BlotterTab.this);
        }

        @Override
        public HotkeyMgr hotkeyMgr() {
            return m_config.getHotkeyMgr();
        }
    };
    private final List<OrderRow> m_rows = new ArrayList<>();
    /**
     * Session notifications may arrive off the event thread; posting the refresh keeps every
     * change to m_rows and the model on the Swing thread.
     */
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
        public Object getValueAt(int row, int column) {
            ClientOrder order = m_rows.get(row).getOrder();
            switch (column) {
            case 0: return order.getSide();
            case 1: return order.quantityText();
            case 2: return order.getSymbol();
            case 3: return order.getOrderType();
            // Only "LMT" orders show a limit price; every other type leaves the cell empty.
            case 4: return "LMT".equals(order.getOrderType()) ? order.limitPrice() : null;
            case 5: return order.getTimeInForce();
            case 6: return order.getAccount();
            // Uses the same test as `cancel`, so the cell reads "Cancel" exactly when a click on
            // it would act. Clicking an empty cell still calls `cancel`, which then does nothing.
            case CANCEL_COLUMN: return order.isDone() || m_config.isDisableInlineCancel() ? null : Language.get("Cancel");
            // Reached only for the Status column (index 7); every other index has its own case.
            default: return order.getState();
            }
        }
    };

    public BlotterTab(TabbedFrame rootView) {
        // A filter that lets every order through.
        this(rootView, order -> true);
    }

    /** A blotter of the orders that the filter lets through. */
    public BlotterTab(TabbedFrame rootView, Predicate<ClientOrder> filter) {
        super("Blotter");
        m_rootView = rootView;
        m_filter = filter;
        m_table = new JTable(m_model);
        m_table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                int row = m_table.rowAtPoint(e.getPoint());
                // rowAtPoint gives -1 below the last row. The model's Cancel column is converted
                // to its view index, and the row to its model index, so the click still finds the
                // right order after the columns are moved or the rows sorted.
                if (row >= 0 && m_table.columnAtPoint(e.getPoint()) == m_table.convertColumnIndexToView(CANCEL_COLUMN)) {
                    cancel(m_rows.get(m_table.convertRowIndexToModel(row)).getOrder());
                }
            }
        });
        setView(new JScrollPane(m_table));
        ClientSession session = ClientSession.instance();
        if (session != null) {
            // With no session yet the table stays empty; `addNotify` refreshes again once the tab
            // is shown.
            refresh(session);
        }
    }

    /** A tab on screen shows the session's orders as they are now and follows them; a closed one no longer does. */
    @Override
    public void addNotify() {
        super.addNotify();
        // Refreshing before adding the listener shows the current orders at once; the listener
        // keeps them current after that.
        refresh(ClientSession.instance());
        ClientSession.instance().addDataListener(m_dataListener);
    }

    @Override
    public void removeNotify() {
        // Removing the listener stops a closed tab from being refreshed and from being reachable
        // through the session.
        ClientSession.instance().removeDataListener(m_dataListener);
        super.removeNotify();
    }

    /** Cancels the live order inline (the order manager's DEACTIVATE batch), unless the settings disable inline cancel. */
    public void cancel(ClientOrder order) {
        if (!order.isDone() && !m_config.isDisableInlineCancel()) {
            // The order is sent alone in a DEACTIVATE batch, and the result callback ignores what
            // it is given.
            ClientSession.getInstance().orderManager().processBatch(List.of(order), sent -> { }, OrderBatchType.DEACTIVATE);
        }
    }

    @Override
    public HotkeyHandler getHotkeyHandler() {
        return m_hotkeyHandler;
    }

    /** The orders of the selected rows. */
    @Override
    public SelectionItem[] getSelections(SelectionSource source) {
        List<SelectionItem> items = new ArrayList<>();
        for (int row : m_table.getSelectedRows()) {
            // Selected rows are view indices and must be converted before indexing m_rows.
            ClientOrder order = m_rows.get(m_table.convertRowIndexToModel(row)).getOrder();
            items.add(new SelectionItem(order.getMarketData(), order, source));
        }
        return items.toArray(new SelectionItem[0]);
    }

    public TabbedFrame getRootView() {
        return m_rootView;
    }

    /** Shows the session's orders: a row is kept for an order already shown, a new one added. */
    public void refresh(ClientSession session) {
        List<OrderRow> rows = new ArrayList<>();
        for (ClientOrder order : session.getOrders()) {
            if (!m_filter.test(order)) {
                continue;
            }
            // Each refresh scans the rows shown so far, so an order keeps the same row object from
            // one refresh to the next.
            OrderRow row = find(order);
            if (row == null) {
                row = new OrderRow(order);
                new BlotterRow(row, true);
            }
            rows.add(row);
        }
        // The new list replaces the old one in a single step and only then is the model told.
        // Orders that left the session, or no longer pass the filter, drop out here.
        m_rows.clear();
        m_rows.addAll(rows);
        m_model.fireTableDataChanged();
    }

    private OrderRow find(ClientOrder order) {
        for (OrderRow row : m_rows) {
            // Matches by identity, so an equal but distinct order object gets a new row.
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
