/*
 * Non-modal dialog, owned by another dialog, that hosts its own simulation panel for the manager
 * and is disposed on close; updateActions forwards to that panel.
 */
package pelbetec.privatehk;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * The simulation console over a modal dialog, which would block the console's frame.
 */
public class SimulationDialog extends JDialog {
    private final SimulationPanel m_panel;

    public SimulationDialog(SimulationManager manager, JDialog owner) {
        super(owner, "Simulation Manager", false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        m_panel = new SimulationPanel(manager);
        setContentPane(m_panel);
    }

    public void updateActions() {
        m_panel.refreshActions();
    }
}
