/*
 * Callback shaped like ReadyListener, though neither type extends the other.
 */
package feature.welcome;

/** Told once the welcome step after log-in is done and the main window is ready. */
public interface WelcomeListener {
    void onReady();
}
