package jfix;

import feature.oats.config.OatsAccountDefault;

/**
 * The defaults the server holds for one account, such as its preconfigured OATS default.
 */
public class AccountDefaultEntry {

    private final String m_accountId;
    private final OatsAccountDefault m_oatsAccountDefault;

    public AccountDefaultEntry(String accountId, OatsAccountDefault oatsAccountDefault) {
        m_accountId = accountId;
        m_oatsAccountDefault = oatsAccountDefault;
    }

    public String getAccountId() {
        return m_accountId;
    }

    public boolean hasDefault() {
        return m_oatsAccountDefault != null;
    }

    public OatsAccountDefault getOatsAccountDefault() {
        return m_oatsAccountDefault;
    }
}
