/*
 * WintabState calls onEventChange for each event it fires.
 */
package veldaren.wintab;

/**
 * Told of the changes of a window tab's state.
 */
public interface WintabListener {
    void onEventChange(WintabEvent event);
}
