/*
 * Implementations get each view event, such as ACTIVATED, through one callback.
 */
package veldaren.wintab;

/**
 * Told of the events of a window tab's view, such as its activation.
 */
public interface ViewEventListener {
    void onEvent(WintabViewEvent event);
}
