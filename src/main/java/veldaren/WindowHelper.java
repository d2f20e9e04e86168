/*
 * Thin wrappers over JOptionPane's message dialog with a null title: showMessage shows the
 * information icon and showNotice shows no icon. Both block the caller until the dialog is closed.
 */
package veldaren;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Notices and messages shown over a window.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void showMessage(Component owner, String message) {
        JOptionPane.showMessageDialog(owner, message, null, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showNotice(Component owner, String message) {
        JOptionPane.showMessageDialog(owner, message, null, JOptionPane.PLAIN_MESSAGE);
    }
}
