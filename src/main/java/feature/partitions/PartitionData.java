/*
 * Collects the model shares of one account, keyed by model name in insertion order, and hands them
 * out as a read-only view.
 */
package feature.partitions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import jalrotor.def.AccountSpec;

/**
 * The partitions of an account as the server reports them: each model (sub-account) of the account
 * with the share of the account's value it holds.
 */
public class PartitionData {
    private final AccountSpec m_account;
    /**
     * Insertion order keeps the models in the order the manager added them, with the unnamed rest
     * last; putting the same model again replaces its share.
     */
    private final Map<String, Double> m_shares = new LinkedHashMap<>();

    public PartitionData(AccountSpec account) {
        m_account = account;
    }

    public AccountSpec getAccount() {
        return m_account;
    }

    public void putShare(String model, double share) {
        m_shares.put(model, share);
    }

    public Map<String, Double> getShares() {
        // A read-only view: callers see later putShare calls but cannot change the map.
        return Collections.unmodifiableMap(m_shares);
    }

    /** The models' shares of the account's value (the unnamed model is the rest), as the console shows them. */
    @Override
    public String toString() {
        return String.valueOf(m_shares);
    }
}
