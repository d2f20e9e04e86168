/*
 * The control of an on-demand risk request; the transporter moves a query from Pending to
 * Downloading, and then to Done or Failed.
 */
package bravania;

import com.ib.jolt.util.Destroyable;

/** The handle of one on-demand risk request: its state, its id, and cancelling it. */
public interface OdRiskServiceControlIf extends Destroyable {

    /** The life of an on-demand request. */
    enum RequestState {
        Pending,
        Downloading,
        Done,
        Canceled,
        Failed
    }

    void cancelRequest();

    RequestState getState();

    long getRequestId();
}
