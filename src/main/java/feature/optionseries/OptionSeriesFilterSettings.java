/*
 * Holds a view's filter as plain mutable fields with getters and setters, and tests an expiry
 * against the comma-separated expiry list. An empty list accepts every expiry.
 */
package feature.optionseries;

import mivalia.DontObfuscate;

/** The saved filter of an option series view: how many strikes around the money, and which expiries. */
public class OptionSeriesFilterSettings implements DontObfuscate {
    private int m_strikesAroundMoney = 10;
    private String m_expiries = "";
    private boolean m_showWeeklies = true;

    public int getStrikesAroundMoney() {
        return m_strikesAroundMoney;
    }

    public void setStrikesAroundMoney(int strikesAroundMoney) {
        m_strikesAroundMoney = strikesAroundMoney;
    }

    /** Comma separated expiries (YYYYMMDD); empty for all. */
    public String getExpiries() {
        return m_expiries;
    }

    public void setExpiries(String expiries) {
        // A null argument is stored as empty, so acceptsExpiry can call isEmpty and split without
        // a null check, and null means all expiries.
        m_expiries = expiries == null ? "" : expiries;
    }

    public boolean isShowWeeklies() {
        return m_showWeeklies;
    }

    public void setShowWeeklies(boolean showWeeklies) {
        m_showWeeklies = showWeeklies;
    }

    public boolean acceptsExpiry(String expiry) {
        if (m_expiries.isEmpty()) {
            return true;
        }
        // Entries are trimmed but the argument is not, so the list "a, b" accepts "b", while a
        // padded argument such as " b" never matches.
        for (String accepted : m_expiries.split(",")) {
            if (accepted.trim().equals(expiry)) {
                return true;
            }
        }
        return false;
    }
}
