/*
 * Logs to the shared output that a partition tree has finished loading, including the tree's
 * string form.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Reports to the console that a partition tree finished loading. */
class PartitionLoadCallback implements ResultCallback<Object> {
    @Override
    public void execute(Object tree) {
        PrivateHotkeyAction.sharedOutput().log("Partition loading done: " + tree);
    }
}
