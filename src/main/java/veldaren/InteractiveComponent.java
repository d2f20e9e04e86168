package veldaren;

/**
 * A component that takes its own mouse clicks: a press on it inside a desktop frame reaches it
 * instead of starting a drag of the frame.
 */
public interface InteractiveComponent {
}
