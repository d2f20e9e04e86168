/*
 * Holds one window's combination state and the callbacks waiting on each account's combination
 * rules. The offered combo type is the fallback for the chosen one, and the popup is kept only so
 * it can be hidden later. A rule request parks its callback under the account until onRules for
 * that account takes it out and runs it.
 */
package feature.combo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.JPopupMenu;

import jcomb.ComboType;

/**
 * The combination a window builds (its combo type, chosen or offered, and the popup that offers
 * them), and the session-wide requests for an account's combination rules.
 */
public class ComboManager {

    private static final ComboManager INSTANCE = new ComboManager();

    private final Map<String, Object> m_pendingRuleRequests = new ConcurrentHashMap<>();
    private volatile ComboType m_comboType;
    private volatile ComboType m_selectedComboType;
    private JPopupMenu m_popup;

    public static ComboManager getInstance() {
        return INSTANCE;
    }

    public ComboType comboType() {
        return m_comboType;
    }

    public void setComboType(ComboType comboType) {
        m_comboType = comboType;
    }

    public ComboType selectedComboType() {
        // With nothing chosen, or after a null is set, the offered type is returned, so callers
        // never need to check both fields.
        return m_selectedComboType != null ? m_selectedComboType : m_comboType;
    }

    public void setSelectedComboType(ComboType comboType) {
        m_selectedComboType = comboType;
    }

    public void setPopup(JPopupMenu popup) {
        m_popup = popup;
    }

    public void closePopup() {
        // Does nothing until a popup has been set.
        if (m_popup != null) {
            m_popup.setVisible(false);
        }
    }

    /** Asks for the account's combination rules; the callback gets the account when they come. */
    public void request(String account, Object callback) {
        // A second request for the same account replaces the first callback, which then never
        // runs.
        m_pendingRuleRequests.put(account, callback);
    }

    /** The rules of the account arrived: its waiting callback, if it takes the account, runs. */
    @SuppressWarnings("unchecked")
    public void onRules(String account) {
        // Removing before running means each callback runs at most once, and rules for an account
        // nobody asked about do nothing; a callback that is not a Consumer is dropped.
        Object callback = m_pendingRuleRequests.remove(account);
        if (callback instanceof Consumer) {
            ((Consumer<String>) callback).accept(account);
        }
    }
}
