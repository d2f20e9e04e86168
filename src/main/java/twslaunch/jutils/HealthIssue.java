/*
 * Three plain trigger constants with no data or behaviour attached.
 */
package twslaunch.jutils;

/** What made the health monitor check the program. */
public enum HealthIssue {
    MEMORY, FREEZE, MANUAL_REQUEST
}
