/*
 * open builds a table model from the rows that rows computes. It sums the raw market values into a
 * total before turning each one into text, then shows a modeless dialog centred on the owner. rows
 * reads each position message of the shared session and looks up market data by the message's
 * contract id. It values each position as quantity times last price times the data's multiplier.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jclient.ClientSession;
import jclient.MarketData;
import jfix.FixMessage;
import jfix.FixTags;

/**
 * Opens the portfolio analytics dialog: each position of the session with its last price and
 * market value, and the total value.
 */
public final class DialogLauncher {
    private static final DialogLauncher INSTANCE = new DialogLauncher();
    /**
     * The tag read from each position message as its quantity; a message without it counts as 0.
     */
    static final int QUANTITY = 53;

    public static DialogLauncher getInstance() {
        return INSTANCE;
    }

    public JDialog open(Window owner) {
        ClientSession session = ClientSession.getInstance();
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Account", "Symbol", "Position", "Last", "Market Value"}, 0);
        double total = 0;
        for (Object[] row : rows(session)) {
            // The sum has to be taken before the next step replaces the cell's Double with
            // formatted text, or this cast would meet a String.
            total += (Double) row[4];
            // Uses the default locale's grouping, so 12345.678 shows as 12,345.68 in an English
            // locale.
            row[4] = String.format("%,.2f", row[4]);
            model.addRow(row);
        }
        JDialog dialog = new JDialog(owner, "Portfolio Analytics");
        dialog.getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        dialog.getContentPane().add(new JLabel(" Total market value: " + String.format("%,.2f", total)), BorderLayout.SOUTH);
        dialog.setSize(600, 300);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        return dialog;
    }

    static List<Object[]> rows(ClientSession session) {
        List<Object[]> rows = new ArrayList<>();
        for (FixMessage position : session.getPositionMessages()) {
            MarketData data = session.getMarketData(position.getInt(FixTags.CONID, 0));
            double quantity = position.getDouble(QUANTITY, 0);
            // Without market data the last price is NaN, which the table shows as "NaN". The value
            // is then taken as 0, so such positions add nothing to the total.
            double last = MarketData.isEmpty(data) ? Double.NaN : data.record().getLast();
            // multiplier() is called only when a last price exists. For example, 100 units at 25.5
            // with a multiplier of 1 give 2550.0.
            double value = Double.isNaN(last) ? 0 : quantity * last * data.multiplier();
            // A missing account or symbol becomes empty text.
            rows.add(new Object[] {position.getString(FixTags.ACCOUNT, ""), position.getString(FixTags.SYMBOL, ""), quantity, last, value});
        }
        return rows;
    }
}
