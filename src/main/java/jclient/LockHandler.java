/*
 * Shows an information dialog over the parent when a change is refused, naming the locked tab by
 * its toString.
 */
package jclient;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Tells the user that a locked desktop layout refused a change, such as closing one of its frames. */
public class LockHandler {

    public void notifyLocked(Object lockedTab, Component parent) {
        JOptionPane.showMessageDialog(parent, "The layout of " + lockedTab + " is locked.", "Layout locked",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
