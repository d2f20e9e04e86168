/*
 * Identifies an account with an optional model; the many accessors are aliases that return the
 * same two fields. The emptiness, model and aggregate checks derive only from the strings.
 * Equality and hashing use both fields, so specs built from the same strings work interchangeably
 * as map keys.
 */
package jalrotor.def;

import java.util.Objects;

/** An account, optionally narrowed to one of its models (partitions); the account alone when the model is null. */
public class AccountSpec {
    public static final String AGGREGATE = "All";
    /**
     * DEFAULT has an empty account, so isEmpty is true for it, and isAccount and isModel are
     * false.
     */
    public static final AccountSpec DEFAULT = new AccountSpec("");

    private final String m_account;
    private final String m_model;

    public AccountSpec(String account) {
        this(account, null);
    }

    public AccountSpec(String account, String model) {
        m_account = account;
        m_model = model;
    }

    public static boolean isEmpty(AccountSpec spec) {
        // A null spec, a null account or an empty account all count as empty; the model is not
        // looked at.
        return spec == null || spec.m_account == null || spec.m_account.isEmpty();
    }

    public String account() {
        return m_account;
    }

    public String accountId() {
        return m_account;
    }

    public String getId() {
        return m_account;
    }

    public String model() {
        return m_model;
    }

    public String modelName() {
        return m_model;
    }

    public String getAccountCode() {
        return m_account;
    }

    public String accountCode() {
        return m_account;
    }

    /** An account itself, not one of its models. */
    public boolean isAccount() {
        return !isEmpty(this) && !hasModel();
    }

    public boolean isModel() {
        return !isEmpty(this) && hasModel();
    }

    /** A model holds positions only: its cash and values stay with the account. */
    public boolean isPositionsOnly() {
        return isModel();
    }

    public boolean hasModel() {
        // An empty model string counts as no model, so ("A", "") is an account, yet it is not
        // equal to ("A", null).
        return m_model != null && !m_model.isEmpty();
    }

    public boolean isAggregate() {
        // Aggregate means the literal All or any comma separated list such as "A,B"; case matters,
        // so "all" is not aggregate.
        return m_account != null && (m_account.equals(AGGREGATE) || m_account.contains(","));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountSpec)) {
            return false;
        }
        AccountSpec other = (AccountSpec) o;
        return Objects.equals(m_account, other.m_account) && Objects.equals(m_model, other.m_model);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_account, m_model);
    }

    @Override
    public String toString() {
        // With a model the text is the account, a dot and the model, for example A.M; an empty
        // model prints the account alone, and a null account prints as null.
        return hasModel() ? m_account + "." + m_model : String.valueOf(m_account);
    }
}
