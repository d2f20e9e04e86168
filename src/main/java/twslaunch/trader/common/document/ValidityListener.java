/*
 * Gets the result of each check while validating is on, changed or not.
 */
package twslaunch.trader.common.document;

/** Told when a validated document's text becomes valid or invalid. */
public interface ValidityListener {
    void validityChanged(boolean valid);
}
