/*
 * Holds one MarketScale in a volatile field, so a scale set on one thread is seen by readers on
 * others; it starts at 0 with quantity display.
 */
package jclient;

import feature.market.MarketScale;

/** How scale orders of a contract enter their sizes: as quantities unless its rules say percent. */
public class ScaleRules {
    private volatile MarketScale m_scale = new MarketScale(0, belvalio.SizeDisplayType.QUANTITY);

    public MarketScale getScale() {
        return m_scale;
    }

    public void setScale(MarketScale scale) {
        m_scale = scale;
    }
}
