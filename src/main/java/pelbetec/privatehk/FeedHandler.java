/*
 * Holds, per contract id, the restricted data types and the service ids; createHandlers gives the
 * single shared handler, storeRestrictions sets or clears an entry, and isRestricted and
 * getServiceIds read it.
 */
package pelbetec.privatehk;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jclient.MarketData;

/**
 * A simulated restriction of the API market data feed: per contract, the data types (BIDASK, LAST,
 * generic tick numbers) that API clients may not get, and the service ids that would allow them.
 */
public class FeedHandler {
    /**
     * Insertion-ordered, and filled only inside the synchronized createHandlers.
     */
    private static final Set<FeedHandler> s_handlers = new LinkedHashSet<>();

    private final Map<Integer, Set<String>> m_restrictedTypes = new HashMap<>();
    private final Map<Integer, String> m_serviceIds = new HashMap<>();

    /** The feed handlers of the API data, created once. */
    public static synchronized Set<FeedHandler> createHandlers() {
        if (s_handlers.isEmpty()) {
            s_handlers.add(new FeedHandler());
        }
        return Collections.unmodifiableSet(s_handlers);
    }

    /** Stores the restriction for the contract; CANCEL (no service ids) removes it. */
    public static void storeRestrictions(FeedHandler handler, MarketData marketData, Set<String> types, String serviceIds) {
        // Entries are keyed by conid, so two market data objects with the same conid share one
        // entry.
        int conid = marketData.getConid();
        if (serviceIds == null) {
            handler.m_restrictedTypes.remove(conid);
            handler.m_serviceIds.remove(conid);
            return;
        }
        // The types are copied, so later changes to the caller's set do not alter the stored
        // restriction; a new call replaces the earlier entry.
        handler.m_restrictedTypes.put(conid, new LinkedHashSet<>(types));
        handler.m_serviceIds.put(conid, serviceIds);
    }

    public boolean isRestricted(int conid, String type) {
        Set<String> types = m_restrictedTypes.get(conid);
        return types != null && types.contains(type);
    }

    public String getServiceIds(int conid) {
        return m_serviceIds.get(conid);
    }
}
