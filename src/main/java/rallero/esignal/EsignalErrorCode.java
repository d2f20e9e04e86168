/*
 * Codes passed to ErrorHandler.onError to classify a failed request.
 */
package rallero.esignal;

/**
 * Errors the eSignal feed reports to the charts.
 */
public enum EsignalErrorCode {
    NO_DATA, NO_DATA_CANNOT_CONNECT, REQUEST_FAILED
}
