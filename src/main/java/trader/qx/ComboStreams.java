package trader.qx;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import jclient.ClientSession;

import veldaren.plaf.blade.BladeTab;

import trader.common.quote.QuoteTableModel;
import trader.tab.CustomerPortfolioAccount;

/** The monitor tab of a blade: quotes of the symbols typed into its rows. */
public class ComboStreams extends BladeTab
{
    public ComboStreams(CustomerPortfolioAccount rootView)
    {
        super("Monitor");
        QuoteTableModel model = new QuoteTableModel(ClientSession.getInstance());
        JTable table = new JTable(model);
        model.registerTable(table);
        setView(new JScrollPane(table));
    }
}
