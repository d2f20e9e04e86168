/*
 * Lets a painter ask about rollover; DEFAULT always answers false.
 */
package veldaren;

/**
 * Tells a painter whether the mouse is over the part it paints, which then shows dimmed.
 */
public interface RolloverProvider {
    RolloverProvider DEFAULT = () -> false;

    boolean isActive();
}
