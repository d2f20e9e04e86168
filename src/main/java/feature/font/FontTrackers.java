/*
 * Pairs registration with FontSizer: attach creates and registers a tracker, and detach removes
 * it, so callers keep the tracker for that.
 */
package feature.font;

import java.awt.Component;

/**
 * Attaches font trackers to components and detaches them.
 */
public final class FontTrackers {

    private FontTrackers() {
    }

    public static FontTracker attach(Component component) {
        FontTracker tracker = new FontTracker(component);
        FontSizer.register(tracker);
        return tracker;
    }

    public static void detach(FontTracker tracker) {
        FontSizer.unregister(tracker);
    }
}
