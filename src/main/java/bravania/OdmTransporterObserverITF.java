/*
 * The callbacks through which OdmQueryTransporter reports a query's outcome, keyed by the query
 * id.
 */
package bravania;

/** Told when the reply to an on-demand request is ready in a file, or when the request is rejected. */
public interface OdmTransporterObserverITF {

    void onResponseReady(long requestId, String responseFilePath);

    void onRequestRejected(long requestId, String reason);
}
