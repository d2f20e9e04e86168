/*
 * Names the three size modes as plain enum constants.
 */
package pelbetec.order;

/**
 * How the size of an automatically attached order is set: as the parent's, a fixed size or a
 * percentage of the parent's.
 */
public enum SizeType {
    DEFAULT,
    FIXED,
    PERCENT
}
