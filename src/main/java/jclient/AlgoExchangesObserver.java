/*
 * A callback interface with one notification that carries the server's algo exchanges.
 */
package jclient;

import norrivio.algo.AlgoExchanges;

/** Told when the server sends the exchanges that the algorithms may route to. */
public interface AlgoExchangesObserver {
    void onAlgoExchanges(AlgoExchanges algoExchanges);
}
