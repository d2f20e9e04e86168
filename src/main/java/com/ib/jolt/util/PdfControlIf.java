/*
 * Declares the calls made on the pdf window's control. These hand it a price distribution and
 * subscribe or unsubscribe notifiers for the underlying price and for model hierarchy changes.
 * Each request pairs with a remove method that takes the same notifier object.
 */
package com.ib.jolt.util;

import com.ib.jolt.ref.price.PriceDistributionIf;
import com.ib.jolt.ref.price.PriceNotifierIf;

/** The price probability (pdf) window's control, which the risk tools talk to through JoltEnvironment. */
@DontObfuscate
public interface PdfControlIf {
    void definePricePdf(PriceDistributionIf pdf);

    void requestUndPrice(PriceNotifierIf notifier);

    void removeUndPriceSubscription(PriceNotifierIf notifier);

    void requestModelHierarchy(HierarchyNotifierIf notifier);

    void removeModelHierarchySubscription(HierarchyNotifierIf notifier);

    interface HierarchyNotifierIf {
        /**
         * Receives the model code whose hierarchy changed.
         */
        void onModelHierarchyChanged(String modelCode);
    }
}
