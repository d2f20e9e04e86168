/*
 * When run, prints that the wait for the row's underlying frozen price is over; it neither checks
 * whether a price came nor cancels anything.
 */
package pelbetec.privatehk;

import jclient.BaseRow;

/** Runs once the wait for the underlying frozen price is over and tells the log. */
class FrozenPriceTimeout implements Runnable {
    private final PrivateHotkeyAction m_action;
    private final BaseRow m_row;

    FrozenPriceTimeout(PrivateHotkeyAction action, BaseRow row) {
        m_action = action;
        m_row = row;
    }

    @Override
    public void run() {
        m_action.output().println("Wait for the underlying frozen price of " + m_row.contract().symbol() + " is over");
    }
}
