/*
 * Keeps the leg type and market rule given when the edit was sent, and prints them with the
 * account once the answer arrives.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

/** Reports the combination rule that was edited for an account: its market rule and leg type. */
class ComboRuleEditCallback implements Consumer<String> {
    private final PrivateHotkeyAction m_action;
    private final String m_legType;
    private final String m_marketRule;

    ComboRuleEditCallback(PrivateHotkeyAction action, String legType, String marketRule) {
        m_action = action;
        m_legType = legType;
        m_marketRule = marketRule;
    }

    @Override
    public void accept(String account) {
        m_action.getConsole().print("Combo rule edited for " + account + ": market rule " + m_marketRule + ", leg type " + m_legType);
    }
}
