/*
 * Security-definition processor that only shows the definition carried by each response in the
 * action's output; it keeps no state and sends nothing back.
 */
package pelbetec.privatehk;

import jclient.SecDefProcessor;

import jsecdef.SecDefResponse;

/** Logs the security definitions that the simulated "FAKE" response brought. */
class SecDefCallback implements SecDefProcessor {
    private final PrivateHotkeyAction m_action;

    SecDefCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void process(SecDefResponse response) {
        m_action.output().show("SecDef response: " + response.getDefinition());
    }
}
