/*
 * Takes a table's position lines, filters them by account when asked, and passes the resulting
 * snapshot to the listener synchronously.
 */
package feature.partitions;

import jutils.ResultListener;

/** Builds the partition tree of a table's account and hands it to the listener. */
public class TreeBuilder {
    private final PartitionTable m_table;
    private final ResultListener<TreeSnapshot> m_listener;

    public TreeBuilder(PartitionTable table, ResultListener<TreeSnapshot> listener) {
        m_table = table;
        m_listener = listener;
    }

    /** The filter, when one is given, keeps the children whose account it names. */
    public void build(String filter) {
        java.util.List<PartitionTable.Line> lines = m_table.lines();
        if (filter != null) {
            // Lines of other accounts are dropped, and an account with no lines gives an empty
            // tree. This works on the table's fresh list, so the table is unchanged.
            lines.removeIf(line -> !line.account.equals(filter));
        }
        m_listener.onResult(new TreeSnapshot(m_table.account(), lines));
    }
}
