/*
 * GroupWindow implements this, and its setWindowGroup records group changes in the window
 * configuration.
 */
package feature.group;

import belvalio.WindowGroup;

/**
 * A top-level window that belongs to a window link group.
 */
public interface GroupedFrame {

    WindowGroup getWindowGroup();

    void setWindowGroup(WindowGroup group);
}
