/*
 * Logs the accounts added for an order to the action's output when the callback fires.
 */
package pelbetec.privatehk;

import java.util.List;

import jalrotor.def.AccountSpec;
import jalrotor.models.ResultCallback;

import jclient.ClientOrder;

/** Reports which accounts of the order's allocation group were added, so they can be compared with the order. */
class AccountsAddedListener implements ResultCallback<List<AccountSpec>> {
    private final PrivateHotkeyAction m_action;
    private final ClientOrder m_order;

    AccountsAddedListener(PrivateHotkeyAction action, ClientOrder order) {
        m_action = action;
        m_order = order;
    }

    @Override
    public void execute(List<AccountSpec> accounts) {
        // The line shows the count, the order's client id and the list's own text; the list must
        // not be null, since its size is read first.
        m_action.output().log(accounts.size() + " accounts added for order " + m_order.getClientOrderId() + ": " + accounts);
    }
}
