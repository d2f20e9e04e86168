/*
 * Two callbacks for each client: parsed data on success, or an error text otherwise.
 */
package rallero.paced;

/**
 * Receives the outcome of a historical-data query for one client.
 */
public interface ClientCallback {

    void onData(Object data);

    void onError(String error);
}
