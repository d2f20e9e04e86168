/*
 * Builds a dialog table of one contract's positions. Every FIX position message the session holds
 * is scanned, and those for this conid are kept, filtered to one account when an account is given.
 * Each row shows the account, its quantity and average price, the contract's last price and the
 * market value worked out from them.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jfix.FixMessage;
import jfix.FixTags;

/**
 * The details of a position: each account's holding of the contract (all accounts when none is
 * given) with its average price, last price and market value.
 */
public class PositionDetailDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    public PositionDetailDialog(Frame owner, int conid, String account, Object positionKey) {
        super(owner, "Position Details");
        ClientSession session = ClientSession.getInstance();
        MarketData data = session.getMarketData(conid);
        // Without market data the title falls back to the position key's string form.
        setTitle("Position Details - " + (MarketData.isEmpty(data) ? String.valueOf(positionKey) : data.getSymbol()));
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Account", "Position", "Avg Price", "Last", "Market Value"}, 0);
        // The same last price goes into every row; it is NaN when there is no market data.
        double last = MarketData.isEmpty(data) ? Double.NaN : data.record().getLast();
        for (FixMessage position : session.getPositionMessages()) {
            String positionAccount = position.getString(FixTags.ACCOUNT, "");
            // Messages without a conid tag read as 0. A null account lets every account through,
            // while a given account must match exactly.
            if (position.getInt(FixTags.CONID, 0) == conid && (account == null || account.equals(positionAccount))) {
                double quantity = position.getDouble(MainWindow.QUANTITY, 0);
                model.addRow(new Object[] {positionAccount, quantity, position.getDouble(MainWindow.AVG_PRICE, Double.NaN), last,
                        Double.isNaN(last) ? Double.NaN : quantity * last});
            }
        }
        getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        // Fixed at 500 by 200 pixels and centred on the owner.
        setSize(500, 200);
        setLocationRelativeTo(owner);
    }
}
