/*
 * A tab page that lists quote rows for contracts in a table. The rows are MarketData objects in a
 * copy-on-write list that the inner table model reads; addContract appends to it. Any session data
 * change refreshes the whole table on the Swing event thread. Title, active state and activation
 * go through the session's main window, which may not exist yet.
 */
package jclient;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import ji18n.Language;

import trader.tab.TabPage;

/** A page of the main window with a quote row for each contract added to it. */
public class TickerPage extends TabPage implements TickerPanel {
    private static final long serialVersionUID = 1L;
    private static final String[] COLUMNS = {"Symbol", "Bid", "Ask", "Last"};

    private final Page m_page;
    /**
     * Copy-on-write lets the model read rows while another thread adds one.
     */
    private final List<MarketData> m_rows = new CopyOnWriteArrayList<>();
    private final TickerConfig m_config = new TickerConfig();
    private final RowsModel m_model = new RowsModel();
    private final TickerTable m_table = new TickerTable(m_model);

    public TickerPage(String title) {
        m_page = new Page(title);
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        // Every data change repaints all rows rather than the one that changed; invokeLater moves
        // the event onto the Swing thread.
        ClientSession.getInstance().addDataListener(() -> SwingUtilities.invokeLater(m_model::fireTableDataChanged));
    }

    @Override
    public String getTitle() {
        return m_page.getTitle();
    }

    @Override
    public boolean isActive() {
        MainWindow main = ClientSession.getMainWindow();
        // This is false until the main window exists.
        return main != null && main.activePage() == this;
    }

    @Override
    public void activate() {
        MainWindow main = ClientSession.getMainWindow();
        // The tab is selected only when this page is one of the main window's pages; otherwise
        // nothing happens.
        if (main != null && main.getPages().indexOfComponent(this) >= 0) {
            main.getPages().setSelectedComponent(this);
        }
    }

    /** Adds a row for the contract (found by conid, else by symbol) and asks for its quote. */
    @Override
    public void addContract(int conid, String symbol, boolean select) {
        ClientSession session = ClientSession.getInstance();
        MarketData data = session.getMarketData(conid);
        // The conid lookup comes first, and the symbol search runs only when it finds nothing. If
        // neither finds the contract, the call does nothing, not even a selection.
        if (MarketData.isEmpty(data)) {
            data = session.findContract(symbol);
        }
        if (MarketData.isEmpty(data)) {
            return;
        }
        // A contract already on the page, with the same conid, is not added twice and its quote is
        // not requested again, but it can still be selected.
        if (rowOf(data) < 0) {
            m_rows.add(data);
            // The new row is always the last, so the insert event covers size-1 alone: a fourth
            // row fires rows 3 to 3.
            m_model.fireTableRowsInserted(m_rows.size() - 1, m_rows.size() - 1);
            session.requestQuote(data);
        }
        if (select) {
            int row = rowOf(data);
            m_table.setRowSelectionInterval(row, row);
        }
    }

    @Override
    public TickerConfig config() {
        return m_config;
    }

    @Override
    public TickerTable table() {
        return m_table;
    }

    @Override
    public int rowOf(MarketData data) {
        for (int i = 0; i < m_rows.size(); i++) {
            // Rows match by conid alone; empty data never matches and gives -1.
            if (!MarketData.isEmpty(data) && m_rows.get(i).getConid() == data.getConid()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Page page() {
        return m_page;
    }

    private class RowsModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;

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
            // Column titles are the English names passed through Language.get.
            return Language.get(COLUMNS[column]);
        }

        @Override
        public Object getValueAt(int row, int column) {
            MarketData data = m_rows.get(row);
            switch (column) {
                case 0:
                    return data.getSymbol();
                case 1:
                    return price(data.record().getBid());
                case 2:
                    return price(data.record().getAsk());
                // Column 3 and any higher index show Last.
                default:
                    return price(data.record().getLast());
            }
        }

        private Object price(double value) {
            // A NaN price shows as an empty cell rather than "NaN".
            return Double.isNaN(value) ? "" : value;
        }
    }
}
