/*
 * Holds one shared Runnable whose run does nothing.
 */
package jutils.pattern;

public final class Runnables {
    public static final Runnable NOOP = () -> { };

    private Runnables() {
    }
}
