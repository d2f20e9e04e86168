/*
 * Makes the dialog visible on the event dispatch thread, whichever thread runs it.
 */
package veldaren;

import javax.swing.SwingUtilities;

/** Shows the market data choice dialog on the event thread. */
class ShowRunner implements Runnable {
    private final MarketDataChoiceDialog m_dialog;

    ShowRunner(MarketDataChoiceDialog dialog) {
        m_dialog = dialog;
    }

    @Override
    public void run() {
        if (SwingUtilities.isEventDispatchThread()) {
            m_dialog.setVisible(true);
        } else {
            // Queues itself again, so the next run happens on the event thread and takes the first
            // branch.
            SwingUtilities.invokeLater(this);
        }
    }
}
