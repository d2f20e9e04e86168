/*
 * Enum of combo kinds, with NONE among them, and no fields or methods.
 */
package jcomb;

/**
 * The combo a chain's selection builds from the options clicked.
 */
public enum ComboType {
    NONE, VERTICAL, CALENDAR, DIAGONAL, STRADDLE, STRANGLE, BUTTERFLY
}
