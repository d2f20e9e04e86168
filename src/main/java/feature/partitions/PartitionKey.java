/*
 * Wraps a non-null account spec and bases the key's equality, hash and text on that spec alone.
 */
package feature.partitions;

import java.util.Objects;

import jalrotor.def.AccountSpec;

/** The key of a partition: the account and model it belongs to. */
public class PartitionKey {
    private final AccountSpec m_spec;

    public PartitionKey(AccountSpec spec) {
        // A null spec fails at once with a NullPointerException naming "account".
        m_spec = Objects.requireNonNull(spec, "account");
    }

    public AccountSpec spec() {
        return m_spec;
    }

    @Override
    public boolean equals(Object o) {
        // Any subclass counts here, so an account key and a target of the same spec are equal.
        return o instanceof PartitionKey && m_spec.equals(((PartitionKey) o).m_spec);
    }

    @Override
    public int hashCode() {
        return m_spec.hashCode();
    }

    @Override
    public String toString() {
        return m_spec.toString();
    }
}
