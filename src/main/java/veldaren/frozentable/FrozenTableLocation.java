/*
 * Which side of the main table the frozen columns go on.
 */
package veldaren.frozentable;

/**
 * Side of the main table on which a frozen column table sits.
 */
public enum FrozenTableLocation {
    LEFT,
    RIGHT
}
