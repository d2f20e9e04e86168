/*
 * Four sides, below, above, right and left, with no data attached.
 */
package twslaunch.trader.common.traverse;

/** Where a popup opens beside the component it belongs to. */
public enum Placement {
    BELOW, ABOVE, RIGHT, LEFT
}
