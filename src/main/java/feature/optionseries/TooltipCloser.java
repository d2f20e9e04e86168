/*
 * Can run on any thread: it queues the tooltip close onto the Swing event thread, where Swing
 * components must be changed.
 */
package feature.optionseries;

import javax.swing.SwingUtilities;

/** Closes the drag hint of a series table when its time is up. */
class TooltipCloser implements Runnable {
    private final OptionSeriesTable m_table;

    TooltipCloser(OptionSeriesTable table) {
        m_table = table;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(() -> OptionSeriesTable.closeTooltip(m_table));
    }
}
