/*
 * Sizes an order from its OrderSizeInfo: either the criteria's size unchanged, or that size times
 * a ratio, rounded to a whole number.
 */
package jclient;

import veldaren.OrderSizeInfo;

/** Works out the size of an order in the units of the contract it goes to. */
public class SizeCalculator {
    public int computeSize(ClientOrder order, OrderSizeInfo criteria, MarketData data) {
        return criteria.getSize();
    }

    /** The size scaled by the ratio of the order's multiplier to the contract's, rounded. */
    public int computeSizeWithRatio(ClientOrder order, OrderSizeInfo criteria, MarketData data, double ratio) {
        // Math.round rounds halves up, so size 3 at ratio 0.5 gives 1.5 and then 2.
        return (int) Math.round(criteria.getSize() * ratio);
    }
}
