/*
 * A single-method callback interface; ExtendManager stores its implementations by order key.
 */
package jextend;

/**
 * Told when a delta neutral order was validated: the order's request id, the underlying's type,
 * the combo's delta and the underlying's price, so the hedge can be built.
 */
public interface DeltaNeutralHandler {

    void apply(int requestId, String underlyingSecType, double comboDelta, double underlyingPrice);
}
