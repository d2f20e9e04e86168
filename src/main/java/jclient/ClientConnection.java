/*
 * One method: the name under which a holder of market data is known.
 */
package jclient;

/** A client of market data: while any client holds a contract, its data stays subscribed. */
public interface ClientConnection {
    String getClientName();
}
