package sollerex;

import sollerex.PricescanControlIf.RequestState;

/** Moves a constructed aggregation into price scan collection and starts its clocks. */
final class StartCollectionTask implements Runnable {
    private final PricescanAggregation2 owner;

    StartCollectionTask(final PricescanAggregation2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setTimings(PricescanAggregation2.currentTimes());
        owner.getState().compareAndSet(RequestState.Constructed, RequestState.PscanCollection);
    }
}
