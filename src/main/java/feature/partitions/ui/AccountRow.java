/*
 * A table row carrying an account spec; sub-account rows extend it and link to their parent row.
 */
package feature.partitions.ui;

import jalrotor.def.AccountSpec;

import jclient.BaseRow;

/** The row of an account in the partitions table. */
public class AccountRow extends BaseRow {
    private final AccountSpec m_account;

    public AccountRow(AccountSpec account) {
        m_account = account;
    }

    public AccountSpec getAccount() {
        return m_account;
    }
}
