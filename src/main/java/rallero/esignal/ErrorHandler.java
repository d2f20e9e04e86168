/*
 * Callback that receives the request id, error code and message of a failure.
 */
package rallero.esignal;

/**
 * Told when a request to the eSignal feed fails for good.
 */
public interface ErrorHandler {

    void onError(int requestId, EsignalErrorCode code, String message);
}
