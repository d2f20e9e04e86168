/*
 * An account row for a model's spec that also keeps the account row it sits under, which getParent
 * gives back.
 */
package feature.partitions.ui;

import jalrotor.def.AccountSpec;

/** The row of a model (sub-account) under its account in the partitions table. */
public class SubAccountRow extends AccountRow {
    private final AccountRow m_parent;

    public SubAccountRow(AccountRow parent, AccountSpec model) {
        super(model);
        m_parent = parent;
    }

    public AccountRow getParent() {
        return m_parent;
    }
}
