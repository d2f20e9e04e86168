/*
 * Prints the row's contract symbol with each event: whether frozen data is ready, and each
 * underlying price beside the snapshot's string form.
 */
package pelbetec.privatehk;

import jclient.BaseRow;
import jclient.PriceListener;
import jclient.record.FrozenSnapshot;

/** Logs the underlying frozen price that the subscription of the row's contract brings. */
class FrozenPriceListener implements PriceListener {
    private final PrivateHotkeyAction m_action;
    private final BaseRow m_row;

    FrozenPriceListener(PrivateHotkeyAction action, BaseRow row) {
        m_action = action;
        m_row = row;
    }

    @Override
    public void onReady(boolean ready) {
        // Both outcomes are printed, so a ready value of false also leaves a line in the output.
        m_action.output().println(m_row.contract().symbol() + (ready ? " frozen data ready" : " frozen data not available"));
    }

    @Override
    public void onPrice(double price, FrozenSnapshot snapshot) {
        m_action.output().println(m_row.contract().symbol() + " underlying frozen price " + price + " (" + snapshot + ")");
    }
}
