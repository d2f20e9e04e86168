/*
 * Static check, called before a contract joins a dynamic price scan; the private constructor means
 * the class is never instantiated.
 */
package nia;

import jclient.MarketData;

/** Whether a contract can take part in a dynamic price scan once its type and details allow it. */
public class ScanEligibility {
    private ScanEligibility() {
    }

    /** Only contracts that are loaded and enabled are scanned. */
    public static boolean isEligible(MarketData marketData) {
        return marketData.isEnabled() && !marketData.isLoading();
    }
}
