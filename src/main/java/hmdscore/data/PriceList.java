/*
 * Holds an ordered, read-only list of marker prices together with a flag for whether all of them
 * are shown.
 */
package hmdscore.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The prices one kind of axis marker shows, all of them or only the first valid one. */
public final class PriceList {
    /**
     * Wrapped as unmodifiable, so callers can't add or remove prices.
     */
    private final List<MarkerPrice> m_prices;
    private final boolean m_showsAll;

    public PriceList(boolean showsAll, MarkerPrice... prices) {
        m_showsAll = showsAll;
        m_prices = Collections.unmodifiableList(Arrays.asList(prices));
    }

    public List<MarkerPrice> prices() {
        return m_prices;
    }

    public boolean showsAll() {
        return m_showsAll;
    }
}
