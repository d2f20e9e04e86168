package veldaren;

/**
 * A component whose clicks a click handler receives, with the point clicked.
 */
public interface ClickTarget {
}
