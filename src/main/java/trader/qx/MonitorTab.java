/*
 * Shows a quote table in a blade and keeps its rows in the blade's configuration. keepIn finds or
 * creates the ComboStreamsContent among the blade's tab contents and resolves each stored symbol.
 * It adds the resolved contracts to the table, then rewrites the stored list on every table
 * change.
 */
package trader.qx;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import belvalio.AbstractContent;
import belvalio.BladeTabsConfiguration;
import belvalio.ListOfContents;

import jclient.ClientSession;
import jclient.MarketData;

import veldaren.plaf.blade.BladeTab;

import trader.common.quote.QuoteTableModel;
import trader.tab.TabbedFrame;

/**
 * The monitor tab of a blade: quotes of the symbols typed into its rows, which the blade keeps
 * among its tab contents (a ComboStreamsContent).
 */
public class MonitorTab extends BladeTab
{
    private final QuoteTableModel m_model = new QuoteTableModel(ClientSession.getInstance());

    public MonitorTab(TabbedFrame rootView)
    {
        super("Monitor");
        JTable table = new JTable(m_model);
        m_model.registerTable(table);
        setView(new JScrollPane(table));
    }

    /** Shows the rows that the blade kept, and keeps the rows there as they change. */
    @Override
    public void keepIn(BladeTabsConfiguration blade)
    {
        // A blade with no tab contents gets an empty list, so the lookup and the add below can
        // run.
        if (blade.getTabContents() == null) {
            blade.setTabContents(new ListOfContents());
        }
        ComboStreamsContent rows = null;
        // The loop keeps the last ComboStreamsContent it finds. When there is none, a new one is
        // added to the blade.
        for (AbstractContent content : blade.getTabContents()) {
            rows = content instanceof ComboStreamsContent ? (ComboStreamsContent) content : rows;
        }
        if (rows == null) {
            rows = new ComboStreamsContent();
            blade.getTabContents().add(rows);
        }
        // rows is reassigned above, so the listener captures this effectively final copy.
        ComboStreamsContent kept = rows;
        QuoteTableModel.SymbolHandler symbols = new QuoteTableModel.SymbolHandler(ClientSession.getInstance());
        for (String symbol : kept.getSymbols()) {
            symbols.resolveSymbol(symbol, data -> {
                // Skips symbols that resolve to nothing and contracts already in the table. Each
                // new contract goes to the table's last row.
                if (!MarketData.isEmpty(data) && !m_model.containsData(data)) {
                    m_model.getInputAcceptor().onDataAdded(data, m_model.rowAt(m_model.getRowCount() - 1));
                }
            });
        }
        m_model.addTableModelListener(e -> {
            List<String> typed = new ArrayList<>();
            for (int i = 0; i < m_model.getRowCount(); i++) {
                if (!MarketData.isEmpty(m_model.rowAt(i).getMarketData())) {
                    typed.add(m_model.rowAt(i).getMarketData().getSymbol());
                }
            }
            kept.setSymbols(typed);
        });
    }
}
