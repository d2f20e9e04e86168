/*
 * Offers empty callbacks for FIX messages, account events, forwarded updates and closing, so a
 * subclass overrides only the ones it handles.
 */
package jalrotor;

import jfix.FixMessage;

/** Account listener whose callbacks all do nothing; subclasses override the ones they need. */
public class AccountListenerAdapter {
    public void onMessage(FixMessage message) {
    }

    public void onEvent(AccountEvent event) {
    }

    public void forwardEvent(AccountUpdate update) {
    }

    public void onClosed(String reason) {
    }
}
