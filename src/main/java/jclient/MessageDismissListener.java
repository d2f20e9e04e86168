/*
 * When an option pane's window closes with its don't-show check box ticked, each given message
 * string is written to the message logger.
 */
package jclient;

import feature.messages.MessageUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Set;

import javax.swing.JOptionPane;

final class MessageDismissListener extends WindowAdapter {

    private static void logMessage(String messageLogString) {
        MessageLogger.getInstance().log(messageLogString);
    }

    final JOptionPane pane;
    final Set<String> messages;

    MessageDismissListener(JOptionPane pane, Set<String> messages) {
        this.pane = pane;
        this.messages = messages;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Casts the pane UI to MessageUI, so the pane must be using that UI.
        if (((MessageUI) pane.getUI()).getDontShowCheckBox().isSelected()) {
            messages.stream().forEach(MessageDismissListener::logMessage);
        }
    }
}
