/*
 * Lists the update channels a user can prefer; ordinals follow the declaration order.
 */
package twslaunch.autoupdate;

public enum PreferredChannel {
    STABLE, LATEST, BETA, NIGHTLY
}
