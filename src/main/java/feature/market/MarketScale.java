/*
 * Holds a total size and a size display type, both fixed at construction.
 */
package feature.market;

import belvalio.SizeDisplayType;

/**
 * The scale rules of a contract: the total size that a percent of a scale order's size refers to,
 * and how sizes are entered.
 */
public class MarketScale {

    private final double m_totalSize;
    private final SizeDisplayType m_sizeDisplayType;

    public MarketScale(double totalSize, SizeDisplayType sizeDisplayType) {
        m_totalSize = totalSize;
        m_sizeDisplayType = sizeDisplayType;
    }

    public double sizeForPercent(double percent) {
        // For a total of 500, 20 percent gives 100; the percent is not clamped, so 150 gives 750.
        return m_totalSize * percent / 100.0;
    }

    public SizeDisplayType getSizeDisplayType() {
        return m_sizeDisplayType;
    }
}
