/*
 * Pairs a sidecar type with the order sidecar that fills it, both fixed.
 */
package veldaren.sidecar;

/**
 * The place of one sidecar in its window's group.
 */
public class SidecarSlot {
    private final SidecarType m_type;
    private final OrderSidecar m_sidecar;

    public SidecarSlot(SidecarType type, OrderSidecar sidecar) {
        m_type = type;
        m_sidecar = sidecar;
    }

    public SidecarType type() {
        return m_type;
    }

    public OrderSidecar sidecar() {
        return m_sidecar;
    }
}
