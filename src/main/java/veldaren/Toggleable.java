/*
 * A single query, isToggled, for buttons that can stay on.
 */
package veldaren;

/**
 * A button that stays pressed while it is toggled on.
 */
public interface Toggleable {
    boolean isToggled();
}
