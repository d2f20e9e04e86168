/*
 * Creates DerivativeRequest objects, holds them in a copy-on-write list and prunes cancelled ones
 * each time the pending list is read. requestTypeOf turns a position type into the derivative kind
 * a request asks for.
 */
package feature.derivatives;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jfix.PositionType;

/**
 * Takes the requests for the derivatives of underlyings and keeps them until answered or
 * cancelled.
 */
public class DerivativeRequestManager {

    private final List<DerivativeRequest> m_requests = new CopyOnWriteArrayList<>();

    public static LightWeightDerivativeRequestManager$DerivativeCacheType requestTypeOf(PositionType type) {
        if (type == PositionType.STOCK) {
            return LightWeightDerivativeRequestManager$DerivativeCacheType.STOCK;
        }
        if (type == PositionType.FUTURE) {
            return LightWeightDerivativeRequestManager$DerivativeCacheType.FUTURE;
        }
        if (type == PositionType.OPTION) {
            return LightWeightDerivativeRequestManager$DerivativeCacheType.OPTION;
        }
        // Any other position type, null included, asks for all derivatives.
        return LightWeightDerivativeRequestManager$DerivativeCacheType.COMPLETE;
    }

    public DerivativeRequest request(int underlyingConid, String exchange, LightWeightDerivativeRequestManager$DerivativeCacheType type, Object listener) {
        DerivativeRequest request = new DerivativeRequest(underlyingConid, exchange, type, listener);
        m_requests.add(request);
        return request;
    }

    public List<DerivativeRequest> pendingRequests() {
        // Cancelled requests are removed only here. A request cancelled after this call stays in
        // the returned list until the next call.
        m_requests.removeIf(DerivativeRequest::isCancelled);
        // Returns the live list, not a copy. Iterating it works on a snapshot, so concurrent adds
        // or removals don't break the loop.
        return m_requests;
    }
}
