/*
 * Static rules that turn a missing expiry into a usable one: resolveExpiry falls back in a fixed
 * order, and the comparator maps null to the spot expiry so sorting never meets a null.
 */
package feature.spreadanalyzer;

import com.ib.jolt.ref.time.Expiry;

import java.util.Comparator;

/** Expiry rules of the spread analyzer. */
public class ExpiryHelper {

    /** With no expiry of its own a plot uses today's (spot) expiry. */
    public static Expiry defaultExpiry() {
        return Expiry.SPOTEXPIRY;
    }

    /** The content's expiry, else the paired one, else the default. */
    public static Expiry resolveExpiry(Expiry expiry, Expiry pairedExpiry) {
        return expiry != null ? expiry : pairedExpiry != null ? pairedExpiry : defaultExpiry();
    }

    /** Earliest first; no expiry sorts as the default one. */
    public static Comparator<Expiry> expiryComparator() {
        // Both nulls map to the same spot expiry, so two missing expiries compare as equal.
        return Comparator.comparing(expiry -> expiry == null ? defaultExpiry() : expiry);
    }
}
