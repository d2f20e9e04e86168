/*
 * Static, non-instantiable holder of the percent-size check.
 */
package trader.order;

import jclient.ClientOrder;

/** Checks a size entered as a percent of an order's size. */
public final class OrderSizeChecker
{
    private OrderSizeChecker()
    {
    }

    /** The message for a percent that is not above 0 and at most 100; null when the size is valid. */
    public static String validate(String tagName, double percent, String value, ClientOrder order)
    {
        // NaN is tested explicitly because it fails both comparisons and would otherwise pass. The
        // percent 0 is rejected and 100 is accepted; the order argument is never read.
        if (Double.isNaN(percent) || percent <= 0 || percent > 100) {
            return tagName + ": " + value + " is not a size between 0 and 100%";
        }
        return null;
    }
}
