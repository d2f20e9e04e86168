/*
 * Asks the user for a CUSIP, checks it by its check digit, logs and shows the result, then
 * repaints the table model it was given.
 */
package pelbetec;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import jclient.MarketData;
import jutils.AppUtils;

/**
 * Check CUSIP: the user types the CUSIP of the selected bond and is told whether it is a valid
 * CUSIP (nine characters whose last is the check digit of the first eight).
 */
public final class EnterCusipAction {
    private EnterCusipAction() {
    }

    /** Asks for the CUSIP of the contract; the model (a table model) is repainted once it is checked. */
    public static void enterCusip(MarketData marketData, Object model, Component parent) {
        String cusip = JOptionPane.showInputDialog(parent, "CUSIP of " + marketData.getSymbol() + ":", "Check CUSIP",
            JOptionPane.QUESTION_MESSAGE);
        // A cancelled dialog returns null and ends the action with nothing logged or shown.
        if (cusip == null) {
            return;
        }
        // Trimmed and upper-cased first, so surrounding spaces and lowercase letters are accepted.
        cusip = cusip.trim().toUpperCase();
        boolean valid = isValidCusip(cusip);
        AppUtils.log("CUSIP " + cusip + " for " + marketData.getSymbol() + (valid ? " is valid" : " is invalid"));
        JOptionPane.showMessageDialog(parent, valid ? "CUSIP " + cusip + " is valid." : "CUSIP " + cusip + " is invalid.",
            "Check CUSIP", valid ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        if (model instanceof AbstractTableModel) {
            ((AbstractTableModel) model).fireTableDataChanged();
        }
    }

    public static boolean isValidCusip(String cusip) {
        if (cusip == null || cusip.length() != 9 || !Character.isDigit(cusip.charAt(8))) {
            return false;
        }
        int sum = 0;
        // Digits count 0 to 9, letters 10 to 35, and *, @ and # 36 to 38; any other character
        // fails the check.
        for (int i = 0; i < 8; i++) {
            char c = cusip.charAt(i);
            int v;
            if (Character.isDigit(c)) {
                v = c - '0';
            } else if (c >= 'A' && c <= 'Z') {
                v = c - 'A' + 10;
            } else if (c == '*') {
                v = 36;
            } else if (c == '@') {
                v = 37;
            } else if (c == '#') {
                v = 38;
            } else {
                return false;
            }
            if (i % 2 == 1) {
                v *= 2;
            }
            // Every second character is doubled and the digits of each value are added: B at index
            // 1 is 11, doubled to 22, and adds 4.
            sum += v / 10 + v % 10;
        }
        // The check digit is 10 minus the sum mod 10, with 10 folded to 0; for 0B000000 the sum is
        // 4, so 0B0000006 is valid.
        return (10 - sum % 10) % 10 == cusip.charAt(8) - '0';
    }
}
