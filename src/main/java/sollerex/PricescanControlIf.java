/*
 * Lets a caller follow or stop one aggregation request through its state and cancelRequest;
 * request creates the aggregation and starts it in one step.
 */
package sollerex;

import com.ib.jolt.util.DontObfuscate;

/** The handle of one price scan aggregation request: its state, and cancelling it. */
@DontObfuscate
public interface PricescanControlIf {

    /** The life of an aggregation request. */
    enum RequestState {
        Init,
        Constructed,
        PscanCollection,
        Aggregation,
        Done,
        Canceled,
        Failed
    }

    void cancelRequest();

    RequestState getState();

    /** Starts aggregating the price scans of the request's positions on the shared aggregation thread; the response hears the result. */
    static PricescanControlIf request(AggregatedPricescanRequestIf request, AggregatedPricescanResponseIf response) {
        // The constructor runs the first position checks on the calling thread before start
        // submits any task; an empty request comes back already Failed.
        return new PricescanRequestAggregation(request, response).start(TaskExecutor.SHARED);
    }
}
