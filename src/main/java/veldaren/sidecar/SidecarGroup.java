/*
 * The sidecars one window carries, at most one per type. Every method locks on the group, so
 * threads can add, remove and list slots safely.
 */
package veldaren.sidecar;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The sidecars that one window carries, by type.
 */
public class SidecarGroup {
    /**
     * An EnumMap, so slots are listed in SidecarType order.
     */
    private final Map<SidecarType, SidecarSlot> m_slots = new EnumMap<>(SidecarType.class);

    public synchronized SidecarSlot slot(SidecarType type) {
        return m_slots.get(type);
    }

    public synchronized SidecarSlot put(SidecarType type, OrderSidecar sidecar) {
        // A new slot replaces any earlier one for the type. The old sidecar is not disposed here.
        SidecarSlot slot = new SidecarSlot(type, sidecar);
        m_slots.put(type, slot);
        return slot;
    }

    public synchronized SidecarSlot remove(SidecarType type) {
        return m_slots.remove(type);
    }

    public synchronized List<SidecarSlot> slots() {
        // Returns a copy, so callers can iterate while the group changes.
        return new ArrayList<>(m_slots.values());
    }
}
