/*
 * Top-level window holding its own simulation panel for the manager. Closing only hides it, so the
 * same frame and panel can be shown again; refreshActions and panel give callers access to that
 * panel.
 */
package pelbetec.privatehk;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The simulation console's window.
 */
public class SimulationFrame extends JFrame {
    private final SimulationPanel m_panel;

    public SimulationFrame(SimulationManager manager) {
        super("Simulation Manager");
        setName("SimFrame");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        m_panel = new SimulationPanel(manager);
        setContentPane(m_panel);
    }

    public void refreshActions() {
        m_panel.refreshActions();
    }

    SimulationPanel panel() {
        return m_panel;
    }
}
