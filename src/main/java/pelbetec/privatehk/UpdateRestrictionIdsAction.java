/*
 * Builds a value from the hotkey input, sends it to the server under the session's account, and
 * then writes account default entries to the console. What gets printed depends on two things: the
 * strict mode flag and whether the session holds several accounts.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.AccountDefaultEntry;
import jfix.FixTagValue;

/**
 * <p><code>UpdateRestrictionIdsAction</code> is a PrivateHotkeyAction that sends the entered
 * value as tag 6615 and prints the account default entries of the session.</p>
 *
 */

class UpdateRestrictionIdsAction extends PrivateHotkeyAction {

    /**
     * Constructs new <code>UpdateRestrictionIdsAction</code> action with specified command
     * key.
     *
     * @param mgr   the simulation manager.
     * @param ckey  hotkey command key.
     */
    UpdateRestrictionIdsAction(SimulationManager mgr, String ckey) {
        super(ckey);
        simulationManager = mgr;
    }


    @Override
    public void perform(ClientSession sess, Component src) {
        // The entered text is sent as tag 6615 with the session account id; empty input sends
        // "6615=".
        String t = "6615=" + getInput();
        // Strict mode is read once, before the send, so the printing branch below uses that single
        // reading.
        boolean strict = PrivateHotkeyAction.isStrictMode();
        sess.send(new FixTagValue(sess.account().id(), t));

        // Multi-account sessions in strict mode print every account default entry; all other cases
        // print only the session default entry.
        if (strict && sess.isMultiAccount()) {
            // Each entry prints as its key, one space and its value, in the iteration order of the
            // entries map.
            for (AccountDefaultEntry entry : sess.accountData().entries().values()) {
                console().print(entry.key() + " " + entry.value());


                // strict is always true inside this loop, so it never stops early.
                if (!strict) break;
            }
        } else {
            AccountDefaultEntry entry = sess.defaultEntry();

            console().print(entry.key() + " " + entry.value());
        }
    }

    final SimulationManager simulationManager;
}
