/*
 * Holds the account to rebalance and tells its listeners after each setAccount. The listener list
 * is made on the first addListener. It is transient, so it is not written when the settings are
 * serialized.
 */
package trader.rebalance;

import belvalio.event.ListenerSupport;
import belvalio.event.SettingsListener;

import mivalia.DontObfuscate;

/**
 * Settings of the rebalance window: the account it rebalances (null for all accounts) and its
 * listeners, told on each change.
 */
public class RebalanceSettings implements DontObfuscate
{
    private String m_account;
    private transient ListenerSupport<SettingsListener> m_listeners;

    public String getAccount()
    {
        return m_account;
    }

    public void setAccount(String account)
    {
        m_account = account;
        fireChanged();
    }

    public synchronized void addListener(SettingsListener listener)
    {
        if (m_listeners == null) {
            m_listeners = new ListenerSupport<SettingsListener>();
        }
        m_listeners.add(listener);
    }

    public synchronized void removeListener(SettingsListener listener)
    {
        if (m_listeners != null) {
            m_listeners.remove(listener);
        }
    }

    public void fireChanged()
    {
        // The list is read into a local once, so a list made at the same moment cannot change
        // partway through the call. If no listener was ever added, nothing is fired.
        ListenerSupport<SettingsListener> listeners = m_listeners;
        if (listeners != null) {
            listeners.fireChanged();
        }
    }
}
