/*
 * Two constants, BRIEF and FULL, with no values or methods.
 */
package twslaunch.jutils;

/** How much a dump writes. */
public enum LogLevel {
    BRIEF, FULL
}
