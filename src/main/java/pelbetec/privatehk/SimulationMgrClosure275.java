/*
 * Resolves a parent Window from the given component and opens the DialogLauncher dialog with it.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import jclient.ClientSession;

import ui.DialogLauncher;

/**
 * Opens the dialog for the window that holds the given component.
 */
class SimulationMgrClosure275 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure275(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        Window parentFrame = null;
        if (isSuppressed())
            parentFrame = (Window)c;            
        else if (c != null) {
            // A Window is used as it is, and any other component is mapped to its window ancestor,
            // which SwingUtilities returns as null when there is none.
            if (c instanceof Window) {
                parentFrame = (Window)c;
            } else {
                parentFrame = SwingUtilities.getWindowAncestor(c);
            }
        } else {
            // c is null on this path, so the cast yields a null parent.
            parentFrame = (Window)c;
        }
        DialogLauncher.getInstance().open(parentFrame);
    }
}
