/*
 * Thread-safe map of exchanges, keyed by each exchange's getName.
 */
package norrivio.algo;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import mivalia.DontObfuscate;

/**
 * The algo exchanges by name.
 */
public class AlgoExchangeMap extends ConcurrentHashMap<String, AlgoExchange> implements DontObfuscate {

    public Iterator<AlgoExchange> valueIterator() {
        return values().iterator();
    }

    public void add(AlgoExchange exchange) {
        // Replaces any exchange with the same name; a null name throws NullPointerException.
        put(exchange.getName(), exchange);
    }
}
