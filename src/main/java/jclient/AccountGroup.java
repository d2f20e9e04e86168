/*
 * A named list of account ids, copied from the caller's list at construction so that later changes
 * to that list do not show here.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

/** A named group of accounts (an allocation model). */
public class AccountGroup {
    private final String m_name;
    private final List<String> m_accounts;

    public AccountGroup(String name, List<String> accounts) {
        m_name = name;
        m_accounts = new ArrayList<>(accounts);
    }

    public String getName() {
        return m_name;
    }

    public List<String> getAccounts() {
        // Returns the internal list itself, the same one accounts() returns, so an edit through
        // either is seen by both.
        return m_accounts;
    }

    public List<String> accounts() {
        return m_accounts;
    }

    public boolean isEmpty() {
        return m_accounts.isEmpty();
    }

    @Override
    public String toString() {
        return m_name;
    }
}
