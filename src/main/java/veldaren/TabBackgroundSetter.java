/*
 * Runs later to set the background of one tab, checking the index when it runs.
 */
package veldaren;

import java.awt.Color;

/**
 * Sets a tab's background once the insert that created the tab has finished.
 */
final class TabBackgroundSetter implements Runnable {
    final GraphicTabbedPane pane;
    final int index;
    final Color background;

    TabBackgroundSetter(GraphicTabbedPane pane, int index, Color background) {
        this.pane = pane;
        this.index = index;
        this.background = background;
    }

    @Override
    public void run() {
        // Tabs may be removed between queuing and running, so an index that is no longer in range
        // is skipped, e.g. index 3 when only 3 tabs remain.
        if (index >= 0 && index < pane.getTabCount()) {
            pane.setBackgroundAtDirect(index, background);
        }
    }
}
