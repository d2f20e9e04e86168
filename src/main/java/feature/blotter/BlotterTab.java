package feature.blotter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import jclient.MarketData;
import trader.tab.CustomerPortfolioAccount;
import veldaren.plaf.blade.BladeTab;

/**
 * The blotter tab of a blade: the tickets (order rows) of the root view, one row each with its
 * contract.
 */
public class BlotterTab extends BladeTab {

    private static final String[] COLUMNS = { "Symbol", "Exchange", "Description" };

    private final CustomerPortfolioAccount m_rootView;
    private final List<BlotterItem> m_items = new ArrayList<>();
    private final AbstractTableModel m_model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return m_items.size();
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
            MarketData data = m_items.get(row).getMarketData();
            if (MarketData.isNullOrEmpty(data)) {
                return "";
            }
            return column == 0 ? data.getSymbol() : column == 1 ? data.getExchange() : data.getDescription();
        }
    };

    public BlotterTab(CustomerPortfolioAccount rootView) {
        super("Blotter");
        m_rootView = rootView;
        setView(new JScrollPane(new JTable(m_model)));
    }

    public CustomerPortfolioAccount getRootView() {
        return m_rootView;
    }

    public void addItem(BlotterItem item) {
        m_items.add(item);
        new BlotterRow(item, true);
        m_model.fireTableRowsInserted(m_items.size() - 1, m_items.size() - 1);
    }

    public List<BlotterItem> getItems() {
        return new ArrayList<>(m_items);
    }
}
