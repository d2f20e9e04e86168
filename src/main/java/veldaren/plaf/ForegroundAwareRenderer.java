package veldaren.plaf;

/**
 * A renderer component whose foreground a marker renderer may brighten along with its background.
 */
public interface ForegroundAwareRenderer {
}
