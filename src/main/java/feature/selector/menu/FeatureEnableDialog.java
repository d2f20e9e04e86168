/*
 * Shows a modal OK/Cancel question that names the feature, and passes the answer to the listener.
 * The listener's onOK or onCancel is called once, on the caller's thread, after the dialog closes.
 */
package feature.selector.menu;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks the user to switch on a feature that a tool needs.
 */
public final class FeatureEnableDialog {

    private FeatureEnableDialog() {
    }

    public static void show(Component parent, SelectorListener listener, String featureTitle) {
        int answer = JOptionPane.showConfirmDialog(parent,
            "The feature \"" + featureTitle + "\" is switched off.\nSwitch it on?",
            featureTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only OK confirms; Cancel and closing the window, which returns CLOSED_OPTION, both lead
        // to onCancel.
        if (answer == JOptionPane.OK_OPTION) {
            listener.onOK();
        } else {
            listener.onCancel();
        }
    }
}
