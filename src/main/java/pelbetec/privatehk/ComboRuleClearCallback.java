/*
 * Prints a line to the action's console for each account whose combo rules were cleared.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

/** Reports that the combination rules of an account were cleared. */
class ComboRuleClearCallback implements Consumer<String> {
    private final PrivateHotkeyAction m_action;

    ComboRuleClearCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void accept(String account) {
        m_action.getConsole().print("Combo rules cleared for " + account);
    }
}
