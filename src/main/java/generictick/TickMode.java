/*
 * Names three ways of applying ticks: default, last and mid.
 */
package generictick;

/**
 * How ticks are applied when a calendar expression is evaluated.
 */
public enum TickMode {
    DEFAULT, LAST, MID
}
