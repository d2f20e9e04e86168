/*
 * Runs the follow-up for one account once all its contract lookups are counted. recordCompletion
 * adds each index to a result set under a lock. When the completed set reaches the combined size
 * of the pending and unsolvable sets, it clears that set and passes this task to
 * AppUtils.invokeLater. run then reports unsolvable targets by dropping their keys from the
 * model's targets and refreshing the target and summary views. It updates each pending position
 * and finally refreshes the owner's positions. The started flag lets only the first run do this
 * work when the flow state is zero.
 */
package trader.rebalance.portfolio;

import jalrotor.def.AccountSpec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jfa.models.Model;

import jfix.PositionType;

import ji18n.Language;

import jutils.AppUtils;

class ContractTask implements Runnable {
    /**
     * Set by the first run; with flow state zero, later runs return at once, so the work happens
     * at most once per task.
     */
    AtomicBoolean started;
    final AccountSpec account;
    /**
     * Integer indexes whose target contracts could not be resolved; their string forms are the
     * keys removed from the targets map.
     */
    final Set unsolvable;
    final Model model;
    final Set pending;
    /**
     * recordCompletion compares this set's size with pending plus unsolvable and clears it when
     * they match.
     */
    final HashSet completed;
    final RebalanceModel owner;

    ContractTask(RebalanceModel owner, AccountSpec account, Set unsolvable, Model model, Set pending, HashSet completed) {
        this.owner = owner;
        this.account = account;
        this.unsolvable = unsolvable;
        this.model = model;
        this.pending = pending;
        this.completed = completed;
        this.started = new AtomicBoolean(false);
    }

    @Override
    public void run() {
        int flowState = RebalanceModel.getFlowState();
        // A task for an account that is no longer the owner's current account does nothing.
        if (flowState == 0 && this.account != this.owner.getAccount()) {
            return;
        }
        boolean firstRun = this.started.compareAndSet(false, true);
        boolean skipUnsolvable = firstRun;
        if (flowState == 0) {
            if (!firstRun) {
                return;
            }
            // On the first run the unsolvable branch is entered only when there is something to
            // report.
            skipUnsolvable = this.unsolvable.isEmpty();
        }
        if (!skipUnsolvable) {
            AppUtils.showMessage(RebalanceModel.getView(this.owner), Language.get("Target_contract_unsolvable"));

            // The model only sees the reduced map through setTargets; e.g. targets keyed "3" and
            // "7" with unsolvable {7} leave only "3".
            Map targets = new HashMap<>(this.model.getTargets());
            boolean removedAll = true;
            Iterator iterator = this.unsolvable.iterator();
            while (iterator.hasNext()) {
                targets.remove(((Integer) iterator.next()).toString());
                if (flowState != 0) {
                    removedAll = false;
                    break;
                }
            }
            if (removedAll) {
                this.model.setTargets(targets);
                RebalanceModel.getTargetModel().getTargetView().refreshTargets();
            }
            RebalanceModel.getSummaryModel().getSummaryView().refreshSummary();
        }

        // Each pending index is updated with the default position type before the single
        // refreshPositions call below.
        Iterator iterator = this.pending.iterator();
        while (iterator.hasNext()) {
            Integer index = (Integer) iterator.next();
            this.owner.updatePosition(index.intValue(), PositionType.DEFAULT, false);
            if (flowState != 0) {
                return;
            }
        }

        this.owner.refreshPositions();
    }

    void recordCompletion(Set<Integer> set, Integer index) {
        int flowMode = RebalanceModel.getFlowMode();
        boolean done = false;
        // Adding and checking the sizes under one lock lets only one caller see the count reach
        // the total.
        synchronized (this) {
            set.add(index);
            // With 3 pending and 1 unsolvable index, the task is scheduled when the completed set
            // holds 4 entries; clearing it starts the count again from zero.
            if (flowMode == 0 && this.pending.size() + this.unsolvable.size() == this.completed.size()) {
                this.completed.clear();
                done = true;
            }
        }
        if (done) {
            // Scheduling happens after the lock is released.
            AppUtils.invokeLater(this);
        }
    }
}
