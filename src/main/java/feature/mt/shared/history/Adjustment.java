/*
 * Non-instantiable holder of the two enums that classify dividends: how one is distributed, and
 * whether it is regular or special.
 */
package feature.mt.shared.history;

/**
 * A corporate action that adjusts a contract's price history: a split or a dividend.
 */
public final class Adjustment {

    private Adjustment() {
    }

    /** How a dividend is distributed. */
    public enum DividendDistributionType {
        CASH,
        STOCK,
        OTHER
    }

    /** Whether a dividend is a regular one or a special one. */
    public enum DividendPaymentType {
        REGULAR,
        SPECIAL
    }
}
