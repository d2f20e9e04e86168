/*
 * Acts as one FlexibleScrollBar listener that repeats each of its calls to every listener in its
 * set.
 */
package com.ib.jolt.gui.components.scroll;

import java.util.concurrent.CopyOnWriteArraySet;

/** Hands each scroll bar event to the registered listeners, in registration order. */
class ListenerDispatcher implements FlexibleScrollBar.Listener {
    /**
     * A copy-on-write set iterates over a snapshot, so a listener may add or remove listeners
     * during a call without breaking the loop; adding a listener that is already present does
     * nothing.
     */
    private final CopyOnWriteArraySet<FlexibleScrollBar.Listener> listeners = new CopyOnWriteArraySet<FlexibleScrollBar.Listener>();

    ListenerDispatcher(FlexibleScrollBar.Listener first) {
        // A null first listener leaves the set empty.
        if (first != null) {
            listeners.add(first);
        }
    }

    void add(FlexibleScrollBar.Listener listener) {
        listeners.add(listener);
    }

    void remove(FlexibleScrollBar.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onValueChanged(boolean isAdjusting) {
        for (FlexibleScrollBar.Listener l : listeners) {
            l.onValueChanged(isAdjusting);
        }
    }

    @Override
    public void onSliderResized(FlexibleScrollBar.Thumb thumb, FlexibleScrollBar.Resize resize) {
        for (FlexibleScrollBar.Listener l : listeners) {
            l.onSliderResized(thumb, resize);
        }
    }

    @Override
    public void onSliderMoved() {
        for (FlexibleScrollBar.Listener l : listeners) {
            l.onSliderMoved();
        }
    }
}
