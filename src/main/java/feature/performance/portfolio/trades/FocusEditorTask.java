/*
 * A task that clears the focus lock and then gives the focus to the table's current editor, if one
 * is open.
 */
package feature.performance.portfolio.trades;

import veldaren.plaf.FocusLocker;

/** Once the amount editor has the focus, the focus lock on it is let go. */
class FocusEditorTask implements Runnable {
    private final TestTradesTable m_table;

    FocusEditorTask(TestTradesTable table) {
        m_table = table;
    }

    @Override
    public void run() {
        FocusLocker.lockFocus(null);
        // When editing ended before this task ran there is no editor, and only the lock is
        // cleared.
        if (m_table.getEditorComponent() != null) {
            m_table.getEditorComponent().requestFocusInWindow();
        }
    }
}
