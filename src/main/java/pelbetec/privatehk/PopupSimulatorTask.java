/*
 * Fires a fixed number of non-modal information pop-ups over the main frame, each titled with the
 * action's name. Each pop-up is created on the event dispatch thread. The calling thread waits
 * between them, so five pop-ups at 500 ms apart take about 2.5 seconds.
 */
package pelbetec.privatehk;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Opens several message pop-ups one after another, a short pause apart, without waiting for the
 * user to close them.
 */
class PopupSimulatorTask implements Runnable {
    private static final int COUNT = 5;
    private static final int PAUSE_MS = 500;

    private final SimulationMgrClosure173 m_action;

    PopupSimulatorTask(SimulationMgrClosure173 action) {
        m_action = action;
    }

    @Override
    public void run() {
        try {
            for (int i = 1; i <= COUNT; i++) {
                // The lambda needs an effectively final copy of the loop counter. This keeps "1 of
                // 5" through "5 of 5" in order even though each lambda runs later.
                int number = i;
                SwingUtilities.invokeLater(() -> {
                    JDialog dialog = new JOptionPane("Simulated pop-up " + number + " of " + COUNT, JOptionPane.INFORMATION_MESSAGE)
                            .createDialog(SimulationMgrClosure173.getFrame().getMainFrame(), m_action.getName());
                    // Non-modal, so setVisible returns at once and the event dispatch thread stays
                    // free to open the next queued pop-up.
                    dialog.setModal(false);
                    dialog.setVisible(true);
                });
                // This sleep blocks the thread running the task. On the event dispatch thread it
                // would hold back the very pop-ups it had just queued.
                Thread.sleep(PAUSE_MS);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the pop-ups not yet queued are skipped. Those
            // already queued still appear.
            Thread.currentThread().interrupt();
        }
    }
}
