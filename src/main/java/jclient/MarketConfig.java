/*
 * Holds the market cap types the server sends in concurrent collections: one set for all, and sets
 * keyed by exchange for confirmed and pending types. The getters hand out the live collections, so
 * callers on any thread fill and read them directly.
 */
package jclient;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The market settings the server sends: the known market cap types, by exchange too. */
public class MarketConfig {
    private final Set<String> m_marketCapTypes = ConcurrentHashMap.newKeySet();
    private final Map<String, Set<String>> m_capTypesByExchange = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> m_pendingCapTypes = new ConcurrentHashMap<>();

    public Set<String> marketCapTypes() {
        return m_marketCapTypes;
    }

    public Map<String, Set<String>> capTypesByExchange() {
        return m_capTypesByExchange;
    }

    /** The cap types asked for by exchange that the server has not confirmed yet. */
    public Map<String, Set<String>> pendingCapTypes() {
        return m_pendingCapTypes;
    }
}
