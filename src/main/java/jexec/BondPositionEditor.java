/*
 * Opens PositionHandler's protected setter to callers outside the jexec package, so a bond's
 * position figures can be written from there.
 */
package jexec;

/** The handler of a bond position, whose position and average cost the user may enter. */
public class BondPositionEditor extends PositionHandler {

    /**
     * Overwrites all five fields in one call; nothing is checked or derived.
     */
    public void setPosition(double position, double marketPrice, double marketValue, double averageCost, String currency) {
        set(position, marketPrice, marketValue, averageCost, currency);
    }
}
