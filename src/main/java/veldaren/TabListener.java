/*
 * Receives the tab mouse events that a tab pane passes on to its listeners.
 */
package veldaren;

import java.awt.AWTEvent;
import java.util.EventListener;

/**
 * Hears the mouse events on the tabs of a painted tab pane.
 */
public interface TabListener extends EventListener {
    void tabEventOccurred(AWTEvent event);
}
