/*
 * Keeps the feed's live orders in one static concurrent map keyed by request id, which any thread
 * may read or change.
 */
package rallero.esignal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live orders of the eSignal feed by request id.
 */
public final class OrderConfig {

    public static final Map<Integer, BaseOrder> orders = new ConcurrentHashMap<>();

    private OrderConfig() {
    }
}
