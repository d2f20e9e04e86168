/*
 * Lists what a plot can show and maps each kind to a curve of an aggregated price scan. Three
 * kinds read a stored scan by its type, while profit/loss is computed from the value scan shifted
 * down by the marked market value. The label is also what toString returns.
 */
package feature.spreadanalyzer;

/** What a spread analyzer plot shows along its value axis. */
public enum SpreadAnalyzerContent$DataType {
    PRICE("Price"), PROFIT_LOSS("Profit/Loss"), PROBABILITY("Probability"), IMPLIED_VOLATILITY("Implied Volatility");

    private final String m_label;

    SpreadAnalyzerContent$DataType(String label) {
        m_label = label;
    }

    public String label() {
        return m_label;
    }

    /** The label, as the plots' choosers show it. */
    @Override
    public String toString() {
        return m_label;
    }

    /** The curve of an aggregated price scan that a plot of this data type draws; null when the scan has none. */
    public calvarel.ia.PriceScanIf scan(sollerex.AggregatedPricescanResponseIf.AggregatedPriceScanIf data) {
        switch (this) {
            case PRICE:
                return data.getScan(calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PS);
            case PROFIT_LOSS:
                return profitLoss(data.getValueScan(), data.getMarkedMarketValue());
            case PROBABILITY:
                return data.getScan(calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_PC);
            // IMPLIED_VOLATILITY lands here, so any constant added later without its own case also
            // reads the applied-IV scan.
            default:
                return data.getScan(calvarel.ia.PriceScanIf.PriceScanType.PS_TYPE_APPLIED_IV);
        }
    }

    /** The value scan less today's value of the positions (the scan's mark): the profit or loss of each move. */
    private static calvarel.ia.PriceScanIf profitLoss(calvarel.ia.PriceScanIf value, double today) {
        // Only a concrete PriceScan can be iterated and rebuilt, so any other implementation, an
        // empty scan or null (instanceof is false for null) is returned unshifted.
        if (!(value instanceof calvarel.ia.PriceScan) || value.isEmpty()) {
            return value;
        }
        calvarel.ia.PriceScan scan = (calvarel.ia.PriceScan) value;
        calvarel.ia.PriceScan pnl = new calvarel.ia.PriceScan(scan.getType());
        for (java.awt.geom.Point2D.Double point : scan) {
            // Example: a point (105, 1200) with a mark of 1000 becomes (105, 200); the x of the
            // move stays and only y shifts.
            pnl.addPricePoint(point.x, point.y - today);
        }
        return pnl;
    }
}
