/*
 * Shows the parameter text rendered as HTML in a read-only editor pane. The pane sits inside an
 * information dialog titled with the action's name and placed relative to the invoking component.
 */
package pelbetec.privatehk;

import java.awt.Component;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import jclient.ClientSession;

/**
 * Shows a message whose HTML (the parameter line) has links.
 */
class SimulationMgrClosure252 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure252(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        JEditorPane pane = new JEditorPane("text/html", argument());
        pane.setEditable(false);
        // showMessageDialog is modal, so perform returns only after the dialog is closed.
        JOptionPane.showMessageDialog(component, pane, getName(), JOptionPane.INFORMATION_MESSAGE);
    }
}
