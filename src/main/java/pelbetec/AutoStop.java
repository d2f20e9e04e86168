/*
 * NONE attaches no stop; each of the other three names the kind of stop attached.
 */
package pelbetec;

/**
 * The stop order that is attached to a parent order automatically.
 */
public enum AutoStop {
    NONE,
    STOP,
    STOP_LIMIT,
    TRAIL
}
