/*
 * Shows a JTable over a QuoteTableModel bound to the client session. setContracts clears the model
 * and then adds each contract once. getContracts reads the rows back in table order and leaves out
 * rows whose market data is empty.
 */
package trader.option.gui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jclient.ClientSession;
import jclient.MarketData;

import trader.common.ContractList;
import trader.common.quote.QuoteTableModel;

/** The quote panel of an option tab: the quotes of the contracts it lists; a symbol typed into its last row adds one. */
public class QuotePanel extends JPanel
{
    private final QuoteTableModel m_model = new QuoteTableModel(ClientSession.getInstance());

    public QuotePanel()
    {
        super(new BorderLayout());
        JTable table = new JTable(m_model);
        m_model.registerTable(table);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void setContracts(ContractList contracts)
    {
        m_model.onReset();
        for (MarketData md : contracts) {
            // A contract listed twice yields a single row.
            if (!m_model.containsData(md)) {
                m_model.addRow(md);
            }
        }
    }

    public List<MarketData> getContracts()
    {
        List<MarketData> contracts = new ArrayList<MarketData>();
        for (int i = 0; i < m_model.getRowCount(); i++) {
            MarketData md = m_model.rowAt(i).getMarketData();
            // Rows without data are skipped, so the returned list can be shorter than the row
            // count.
            if (!MarketData.isEmpty(md)) {
                contracts.add(md);
            }
        }
        return contracts;
    }
}
