/*
 * Pairs an account id with an optional default object; key and value give the pair as text, and
 * hasDefault tells whether the object is present.
 */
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

    /**
     * Returns the same id as getAccountId.
     */
    public String key() {
        return m_accountId;
    }

    /** The account's default as text; empty when it has none. */
    public String value() {
        // A null default gives an empty string, so value never returns null; otherwise it is the
        // default's toString.
        return m_oatsAccountDefault == null ? "" : m_oatsAccountDefault.toString();
    }

    /**
     * Lets callers tell a missing default apart from one whose text is empty.
     */
    public boolean hasDefault() {
        return m_oatsAccountDefault != null;
    }

    public OatsAccountDefault getOatsAccountDefault() {
        return m_oatsAccountDefault;
    }
}
