/*
 * Records the aggregation's start times and then moves it from Constructed to PscanCollection.
 */
package sollerex;

import sollerex.PricescanControlIf.RequestState;

/** Moves a constructed aggregation into price scan collection and starts its clocks. */
final class StartCollectionTask implements Runnable {
    private final PricescanRequestAggregation owner;

    StartCollectionTask(final PricescanRequestAggregation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setTimings(PricescanRequestAggregation.currentTimes());
        // The move happens only from Constructed; any other state is left as it is, even though
        // the timings above were already replaced.
        owner.getState().compareAndSet(RequestState.Constructed, RequestState.PscanCollection);
    }
}
