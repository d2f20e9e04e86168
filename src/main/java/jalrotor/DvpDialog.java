/*
 * Shows a modal form with the contract, a direction derived from the sign, and fields for quantity
 * and counterparty. OK checks the input, logs one line and closes. Bad input shows an error and
 * leaves the dialog open, and Cancel just closes.
 */
package jalrotor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ji18n.Language;

import jclient.MarketData;

import jutils.AppUtils;

/**
 * Delivery versus payment of a position: a long position (sign 1) is delivered, a short one
 * (sign -1) received, against payment by the counterparty that the user names.
 */
public class DvpDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    private final MarketData m_marketData;
    private final int m_sign;
    private final JTextField m_quantity = new JTextField(10);
    private final JTextField m_counterparty = new JTextField(16);

    public DvpDialog(Window owner, MarketData marketData, int sign) {
        // APPLICATION_MODAL blocks input to the program's other windows until the dialog is
        // disposed.
        super(owner, Language.get("DVP_Transfer"), ModalityType.APPLICATION_MODAL);
        m_marketData = marketData;
        m_sign = sign;
        // Zero rows lets the two-column grid grow by one row for each label and value pair.
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        fields.add(new JLabel(Language.get("Contract")));
        fields.add(new JLabel(marketData.symbol()));
        fields.add(new JLabel(Language.get("Direction")));
        fields.add(new JLabel(Language.get(directionKey())));
        fields.add(new JLabel(Language.get("Quantity")));
        fields.add(m_quantity);
        fields.add(new JLabel(Language.get("Counterparty")));
        fields.add(m_counterparty);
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
        // Placed after pack, so centring over the owner uses the final size.
        setLocationRelativeTo(owner);
    }

    public int sign() {
        return m_sign;
    }

    private String directionKey() {
        // Any negative sign means receive, any positive sign deliver, and 0 either; for example -1
        // gives Receive.
        return m_sign < 0 ? "Receive" : m_sign > 0 ? "Deliver" : "Deliver_or_Receive";
    }

    private void onOk() {
        double quantity;
        try {
            // Surrounding spaces are trimmed; text like 10a, or an empty field, fails to parse.
            quantity = Double.parseDouble(m_quantity.getText().trim());
        } catch (NumberFormatException e) {
            AppUtils.showError(this, Language.get("Invalid_quantity"));
            return;
        }
        // A quantity of 0 or less, or a blank counterparty, is refused.
        if (quantity <= 0 || m_counterparty.getText().trim().isEmpty()) {
            AppUtils.showError(this, Language.get("Enter_quantity_and_counterparty"));
            return;
        }
        // Logs the untranslated direction key with the contract id; for example a quantity typed
        // as 10 prints as 10.0.
        AppUtils.log("DVP " + directionKey() + " " + quantity + " " + m_marketData.conid() + " with "
                + m_counterparty.getText().trim());
        dispose();
    }
}
