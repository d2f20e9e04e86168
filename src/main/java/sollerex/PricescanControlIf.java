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
}
