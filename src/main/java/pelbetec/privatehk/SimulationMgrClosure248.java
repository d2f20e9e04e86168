package pelbetec.privatehk;

import java.awt.Component;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jclient.ClientSession;

/**
 * Opens the LiveTV component in a frame of its own.
 */
class SimulationMgrClosure248 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure248(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        JFrame frame = new JFrame("LiveTV");
        frame.add(new JLabel(argument().isEmpty() ? "LiveTV" : argument(), SwingConstants.CENTER));
        frame.setSize(480, 270);
        frame.setLocationRelativeTo(component);
        frame.setVisible(true);
    }
}
