/*
 * NONE means no dot; LEFT and RIGHT pick the side of the cell.
 */
package qmor.tickdot;

/**
 * Where a price cell draws its tick dot, if at all.
 */
public enum TickDotLocation {
    NONE,
    LEFT,
    RIGHT
}
