/*
 * Builds the question from the prompt for the percentage and adds the account on its own line when
 * one is given. The OK/Cancel dialog is shown over the prompt's parent.
 */
package portfolio;

import javax.swing.JOptionPane;

import jalrotor.def.AccountSpec;

import ji18n.Language;

/**
 * Asks the user to confirm closing positions of an account.
 */
public final class ClosePositionDialog {

    private ClosePositionDialog() {
    }

    public static boolean confirm(ClosePrompt prompt, int quantityPercent, AccountSpec account) {
        String text = prompt.getText(quantityPercent);
        if (account != null) {
            text += "\n" + Language.get("Account") + ": " + account;
        }
        // Both Cancel and closing the dialog give false; only OK confirms.
        return JOptionPane.showConfirmDialog(prompt.getParent(), text, Language.get("Close_Position"),
            JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
    }
}
