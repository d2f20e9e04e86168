/*
 * Each result logs the parent with its child count, then one line per child with its partition
 * lines, and only then calls processNextAccount. Accounts are therefore handled one at a time,
 * each started by the arrival of the previous tree.
 */
package pelbetec.privatehk;

import java.util.List;
import java.util.Map;

import feature.partitions.PartitionTable;
import feature.partitions.TreeSnapshot;

import jutils.ResultListener;

/** Logs the tree built for one account, then starts the next account of the run. */
class TreeBuildListener implements ResultListener<TreeSnapshot> {
    private final SimulationMgrClosure45 m_action;

    TreeBuildListener(SimulationMgrClosure45 action) {
        m_action = action;
    }

    @Override
    public void onResult(TreeSnapshot tree) {
        SimulationMgrClosure45.log(m_action, "Tree of " + tree.parent() + ": " + tree.children().size() + " children");
        for (Map.Entry<String, List<PartitionTable.Line>> child : tree.children().entrySet()) {
            SimulationMgrClosure45.log(m_action, " " + child.getKey() + ": " + child.getValue());
        }
        SimulationMgrClosure45.processNextAccount(m_action);
    }
}
