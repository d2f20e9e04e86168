/*
 * Maps each window to its sidecar group, creating a group on request. Both methods lock on the
 * class.
 */
package veldaren.sidecar;

import java.awt.Window;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the sidecar group of each window that has sidecars.
 */
public final class SidecarManager {
    /**
     * Weak keys, so a window that is no longer otherwise referenced can drop out of the map.
     */
    private static final Map<Window, SidecarGroup> s_groups = new WeakHashMap<>();

    private SidecarManager() {
    }

    /** The window's group, or null when it has no sidecars. */
    public static synchronized SidecarGroup groupFor(Window window) {
        return s_groups.get(window);
    }

    public static synchronized SidecarGroup createGroupFor(Window window) {
        // Returns the existing group if there is one. Otherwise a new group is stored and
        // returned.
        return s_groups.computeIfAbsent(window, w -> new SidecarGroup());
    }
}
