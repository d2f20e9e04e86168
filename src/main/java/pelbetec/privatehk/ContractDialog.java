/*
 * Builds and immediately shows a dialog for one contract: a two-column table of its fields and a
 * Close button that disposes the dialog.
 */
package pelbetec.privatehk;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jclient.MarketData;

/** Shows the fields of a contract of the main table. */
class ContractDialog extends JDialog {

    ContractDialog(Frame owner, MarketData contract) {
        // The false argument makes the dialog non-modal, so the constructor returns at once and
        // the owner frame stays usable.
        super(owner, "Contract " + contract.getSymbol(), false);
        Object[][] rows = {
            {"Symbol", contract.getSymbol()},
            {"Conid", contract.getConid()},
            {"Security type", contract.getSecType()},
            {"Exchange", contract.getExchange()},
            {"Currency", contract.getCurrency()},
            {"Description", contract.getDescription()},
        };
        JTable table = new JTable(rows, new Object[] {"Field", "Value"});
        // A disabled table cannot be edited or selected, so it serves only as a view.
        table.setEnabled(false);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 220);
        setLocationRelativeTo(owner);
        // The dialog is shown from the constructor, so callers only need to create it.
        setVisible(true);
    }
}
