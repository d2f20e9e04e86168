package feature.configure.order;

import belvalio.OrderDefault;

/**
 * Which size of the order defaults a size field of the order-defaults page edits.
 */
public interface SizeDataContext {

    /** The size the defaults hold, Integer.MAX_VALUE when none is set. */
    int getSize(OrderDefault orderDefault);
}
