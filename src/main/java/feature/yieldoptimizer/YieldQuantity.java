/*
 * Rounds yield optimizer quantities to whole shares.
 */
package feature.yieldoptimizer;

/** Quantities of the yield optimizer are whole shares. */
public class YieldQuantity {

    /** A fractional quantity rounds to the nearest share, e.g. 99.6 gives 100 and -0.4 gives 0. */
    public static int toInt(double quantity) {
        // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2; its long result is cast
        // to int.
        return (int) Math.round(quantity);
    }
}
