/*
 * Up, down or unchanged; no value stands for "no tick yet".
 */
package qmor.tickdot;

/**
 * Direction of the last tick that a tick dot shows.
 */
public enum TickDotState {
    UP,
    DOWN,
    UNCHANGED
}
