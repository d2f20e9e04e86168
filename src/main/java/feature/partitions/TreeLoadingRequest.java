/*
 * Carries the account spec whose partition tree the loader builds; its text form is
 * "TreeLoadingRequest[" followed by the spec and "]".
 */
package feature.partitions;

import jalrotor.def.AccountSpec;

/** A request for the partition tree of an account (and model). */
public class TreeLoadingRequest {
    private final AccountSpec m_account;

    public TreeLoadingRequest(AccountSpec account) {
        m_account = account;
    }

    public AccountSpec account() {
        return m_account;
    }

    @Override
    public String toString() {
        return "TreeLoadingRequest[" + m_account + "]";
    }
}
