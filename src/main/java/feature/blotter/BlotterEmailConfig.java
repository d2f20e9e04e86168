/*
 * Bean of the ticket e-mail settings: an on/off flag, an address and a subject, each read and
 * written through plain accessors.
 */
package feature.blotter;

import mivalia.DontObfuscate;

/**
 * The e-mail the blotter sends when a ticket arrives: whether it is on, and where it goes.
 */
public class BlotterEmailConfig implements DontObfuscate {

    private boolean m_enabled;
    private String m_address;
    private String m_subject;

    /** Gives a config read from old settings the subject a new one starts with. */
    public void init() {
        // A subject that is already set, even to an empty string, is kept; only a missing one
        // (null) gets the default text.
        if (m_subject == null) {
            m_subject = "New ticket";
        }
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public String getAddress() {
        return m_address;
    }

    public void setAddress(String address) {
        m_address = address;
    }

    public String getSubject() {
        return m_subject;
    }

    public void setSubject(String subject) {
        m_subject = subject;
    }
}
