/*
 * Application-modal editor for one position. The constructor builds the form from the position's
 * current size and average price, shows it and blocks until the dialog closes. OK parses both
 * fields, writes them into the position and asks the portfolio model to refresh. Cancel closes the
 * dialog without touching the position.
 */
package jclient.currency;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ji18n.Language;

import jclient.ClientSession;

import jutils.AppUtils;

import portfolio.xml.PositionInfo;

/** Lets the user set a currency position's size and average cost, as the account keeps them apart from trades. */
public class CurrencyAdjustDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    private final PositionInfo m_position;
    private final JTextField m_size = new JTextField(12);
    private final JTextField m_avgPrice = new JTextField(12);

    public CurrencyAdjustDialog(JFrame owner, PositionInfo position) {
        super(owner, Language.get("Adjust_Position_and_Cost"), ModalityType.APPLICATION_MODAL);
        m_position = position;
        m_size.setText(String.valueOf(position.getPositionSize()));
        m_avgPrice.setText(String.valueOf(position.getAvgPrice()));
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        fields.add(new JLabel(Language.get("Contract")));
        // Falls back to the contract id when the position has no market data, so the row never
        // needs a symbol.
        fields.add(new JLabel(position.marketData() == null ? String.valueOf(position.conid()) : position.marketData().symbol()));
        fields.add(new JLabel(Language.get("Position")));
        fields.add(m_size);
        fields.add(new JLabel(Language.get("Avg_Price")));
        fields.add(m_avgPrice);
        JButton ok = new JButton(Language.get("OK"));
        ok.addActionListener(e -> onOk());
        JButton cancel = new JButton(Language.get("Cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
        // Blocks here because the dialog is modal; the caller gets control back only after OK
        // succeeds, Cancel is pressed or the dialog is closed.
        setVisible(true);
    }

    private void onOk() {
        double size;
        double avgPrice;
        try {
            // Both fields are parsed before anything is written, so one bad field leaves the
            // position unchanged. Surrounding spaces are trimmed, but '1,000' fails because
            // parseDouble accepts no grouping separators.
            size = Double.parseDouble(m_size.getText().trim());
            avgPrice = Double.parseDouble(m_avgPrice.getText().trim());
        } catch (NumberFormatException e) {
            // The dialog stays open after the error so the user can correct the entry.
            AppUtils.showError(this, Language.get("Invalid_value"));
            return;
        }
        m_position.setPositionSize(size);
        m_position.setAvgPrice(avgPrice);
        // Runs after both setters, so the portfolio view shows the new size and price together.
        ClientSession.getInstance().portfolioModel().refresh();
        dispose();
    }
}
