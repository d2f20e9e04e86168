/*
 * Bundles a target, an optional action and an optional callback, and hands itself to the partition
 * manager on submit.
 */
package feature.partitions;

import jalrotor.def.AccountSpec;

import trader.common.ResultCallback;

/** A request about an account's partition: its data, or an action on its model. */
public class PartitionRequest {
    private final PartitionTarget m_target;
    private final InvestmentModelAction m_action;
    private final ResultCallback<Object> m_callback;

    /**
     * With no action and no callback, the manager computes the partition data and answers no one.
     */
    public PartitionRequest(AccountSpec account) {
        this(new PartitionTarget(account), null, null);
    }

    public PartitionRequest(PartitionTarget target, InvestmentModelAction action, ResultCallback<Object> callback) {
        m_target = target;
        m_action = action;
        m_callback = callback;
    }

    public PartitionTarget target() {
        return m_target;
    }

    public InvestmentModelAction action() {
        return m_action;
    }

    /** Submits the request with its own callback; the source is the component it came from. */
    public void submit(Object source) {
        // A null callback is passed on as it is, and the manager then skips the answer.
        PartitionManager.getInstance().submit(this, m_callback);
    }

    @Override
    public String toString() {
        // Gives e.g. "Partition " or "DELETE " before the target's spec.
        return (m_action == null ? "Partition " : m_action + " ") + m_target;
    }
}
