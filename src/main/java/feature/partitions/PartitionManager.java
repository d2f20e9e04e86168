/*
 * Keeps one target table per account spec in a concurrent map shared by all callers. A request
 * either deletes a spec's table or computes the account's shares, setting each stored model's
 * summed targets against the account's total position value. Target updates store a new table or
 * merge into the stored one. Every answer reaches the callback before the call returns.
 */
package feature.partitions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jalrotor.def.AccountSpec;

import jmarketrules.Fraction;

import trader.common.ResultCallback;

/**
 * The partitions of the session's accounts: each account's models with the share of the account's
 * value they hold, the models' target positions, and the deletion of a model.
 */
public class PartitionManager {
    private static final PartitionManager INSTANCE = new PartitionManager();
    /**
     * Keyed by each table's own spec, so there is one table per account and model, and the first
     * table stored for a spec stays.
     */
    private final Map<AccountSpec, PartitionTable> m_models = new ConcurrentHashMap<>();

    public static PartitionManager getInstance() {
        return INSTANCE;
    }

    public static PartitionManager instance() {
        return INSTANCE;
    }

    /** Answers a request with the account's partition data, or with the deleted model. */
    public void submit(PartitionRequest request, ResultCallback<Object> callback) {
        AccountSpec spec = request.target().spec();
        Object result;
        if (request.action() == InvestmentModelAction.DELETE) {
            // The answer is text, "Deleted" or "No model" with the spec, depending on whether a
            // table was stored.
            result = m_models.remove(spec) == null ? "No model " + spec : "Deleted " + spec;
        } else {
            // Any other action, including none, answers with the account's partition data.
            result = partition(spec);
        }
        if (callback != null) {
            callback.execute(result);
        }
    }

    /** The account's value shared among its models by their targets; what they leave is the account's own. */
    PartitionData partition(AccountSpec spec) {
        // Only the account part of the spec counts, so asking with a model spec gives the whole
        // account's partition.
        AccountSpec account = new AccountSpec(spec.account());
        PartitionData data = new PartitionData(account);
        double total = new PartitionTable(account).totalValue();
        double rest = total;
        for (PartitionTable model : m_models.values()) {
            // With a zero total no model share is set, which avoids dividing by zero.
            if (model.account().account().equals(spec.account()) && total != 0) {
                double value = 0;
                for (Fraction target : model.targets().values()) {
                    value += target.value();
                }
                // Example: a total of 1000, with model A's targets summing to 300 and model B's to
                // 200, gives A 0.3, B 0.2 and 0.5 for the rest under the empty name.
                data.putShare(model.account().model(), value / total);
                rest -= value;
            }
        }
        data.putShare("", total == 0 ? 0 : rest / total);
        return data;
    }

    /** Sets the model's target values by symbol, and answers with all the model's targets. */
    public void updateTargets(PartitionTable table, Map<String, Fraction> targets, ResultCallback<Object> callback) {
        // A new table is stored only when the spec has none; otherwise the targets go into the
        // stored table and the given one is left alone.
        PartitionTable model = m_models.computeIfAbsent(table.account(), a -> table);
        model.setTargets(targets);
        // The callback gets a read-only view of all the model's targets, old and new, and must not
        // be null.
        callback.execute(model.targets());
    }
}
