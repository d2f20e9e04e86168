package veldaren;

/**
 * A component whose placement and state the window manager keeps.
 */
public interface ManagedComponent {
}
