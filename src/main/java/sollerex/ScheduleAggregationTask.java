/*
 * Runs the collection task's start only while the owning aggregation is in the PscanCollection
 * state. In any other state it logs the state it found and does nothing.
 */
package sollerex;

import com.ib.jolt.util.LogWriter;

import sollerex.PricescanControlIf.RequestState;

/** Sends the collection's price scan requests once the aggregation is collecting; the collection then calls the aggregation back. */
final class ScheduleAggregationTask implements Runnable {
    private final PricescanRequestAggregation owner;
    private final PscanCollectionTask collectionTask;

    ScheduleAggregationTask(final PricescanRequestAggregation owner, final PscanCollectionTask collectionTask) {
        this.owner = owner;
        this.collectionTask = collectionTask;
    }

    @Override
    public void run() {
        // The state is read twice, for the test and for the log, so the logged value can differ if
        // another thread changes it in between.
        if (owner.getState().get() != RequestState.PscanCollection) {
            LogWriter.Info(owner, owner.getRequestId(), "not collecting", owner.getState().get());
            return;
        }
        collectionTask.start();
    }
}
