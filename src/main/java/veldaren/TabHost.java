/*
 * Lets the tab UI pass on a mouse event together with the index of the tab under it.
 */
package veldaren;

import java.awt.AWTEvent;

/**
 * A tab pane whose tab listeners hear the mouse events on its tabs.
 */
public interface TabHost {
    void fireTabEvent(AWTEvent event, int activeIndex);
}
