/*
 * Each flag names a renderer property the combo UI must leave untouched.
 */
package veldaren.plaf;

/**
 * A combo renderer that keeps some of its own looks: the combo UI then leaves them as they are.
 */
public interface RendererFlags {
    boolean isFontLocked();

    boolean isBackgroundLocked();

    boolean isForegroundLocked();
}
