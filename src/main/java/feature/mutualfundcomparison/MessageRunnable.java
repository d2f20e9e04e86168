/*
 * Updates one status label of a comparison window with a message, as a task that can be queued;
 * the text and the visibility change together.
 */
package feature.mutualfundcomparison;

import javax.swing.JLabel;

/**
 * Shows a message in its label of the comparison window; an empty message hides the label.
 */
class MessageRunnable implements Runnable {
    final MutualFundComparisonPanel panel;
    final JLabel label;
    final String message;

    MessageRunnable(MutualFundComparisonPanel panel, JLabel label, String message) {
        this.panel = panel;
        this.label = label;
        this.message = message;
    }

    @Override
    public void run() {
        // A null label makes the task do nothing.
        if (label == null) {
            return;
        }
        label.setText(message);
        // Null or empty text hides the label rather than showing it blank.
        label.setVisible(message != null && !message.isEmpty());
    }
}
