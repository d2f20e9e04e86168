/*
 * What the manager needs from a handler: detach a client and get its callback back, cancel, and
 * turn a response into client work to run later.
 */
package rallero.paced;

import hmdscore.xml.QueryResponse;

import jconnection.service.CancelReason;

/**
 * One query in flight with the historical-data server, shared by the clients that asked for the
 * same data.
 */
interface QueryListener {

    ClientCallback removeClient(Object client);

    void cancel(CancelReason reason);

    /** The work that hands the response to the clients, run outside the manager's lock. */
    Runnable handleResponse(QueryResponse response, String debug, byte[] payload, boolean last);
}
