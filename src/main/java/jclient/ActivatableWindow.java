/*
 * Implementers get the two calls in pairs; neither takes arguments or returns a value.
 */
package jclient;

/** Something shown while its window is open and active, and hidden when the window closes. */
public interface ActivatableWindow {
    void show();

    void hide();
}
