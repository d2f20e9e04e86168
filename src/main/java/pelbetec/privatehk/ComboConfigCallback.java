/*
 * Prints a line to the action's console naming the account whose combo config request was
 * answered.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

/** Reports that the combination rules of an account came back for the combo config request. */
class ComboConfigCallback implements Consumer<String> {
    private final PrivateHotkeyAction m_action;

    ComboConfigCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void accept(String account) {
        m_action.getConsole().print("ComboConfigRequest answered for " + account);
    }
}
