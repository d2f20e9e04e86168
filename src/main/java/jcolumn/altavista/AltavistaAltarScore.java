/*
 * Equity column for the Altar score that also replaces the plain tooltip with the displayed score
 * followed by a text naming the band the score falls in.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import java.awt.event.MouseEvent;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;

import trader.common.tag.TagConstants;

public class AltavistaAltarScore extends AltavistaETFEquityColumn {
    /**
     * Exclusive upper bounds of the first four tooltip bands; a score equal to a bound falls into
     * the next band, so 6.0 gets the 6-to-8 text.
     */
    private static final double scoreThreshold1 = 3.0, scoreThreshold2 = 6.0, scoreThreshold3 = 8.0, scoreThreshold4 = 11.0;

    public AltavistaAltarScore() {
        super(6044, 4013, TagConstants.ALTAR_SCORE_HEADER, TagConstants.ALTAR_SCORE_TITLE, TagConstants.ALTAR_SCORE_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.altarScore();
    }

    @Override
    public String getToolTipText(CellRendererContext context, Object row, MouseEvent e) {
        // When AltavistaFYColumn.getState() is null, only a Double sort value other than the
        // Double.MAX_VALUE placeholder gets a tooltip; otherwise null is returned. Bands are
        // tested in rising order, so 7.2 fails below 3 and below 6, passes below 8, and gets the
        // 6-to-8 text.
        Comparable comparable = computeComparable((BaseRow) row);
        if (AltavistaFYColumn.getState() != null || (comparable instanceof Double)) {
            double val = (Double)comparable;
            if (AltavistaFYColumn.getState() != null || val != Double.MAX_VALUE) {
                if (AltavistaFYColumn.getState() != null || val < scoreThreshold1) {
                    return getValue((BaseRow) row) + TagConstants.ALTAR_SCORE_BELOW_3.text();
                }
                if (AltavistaFYColumn.getState() != null || val < scoreThreshold2) {
                    return getValue((BaseRow) row) + TagConstants.ALTAR_SCORE_3_TO_6.text();
                }
                if (AltavistaFYColumn.getState() != null || val < scoreThreshold3) {
                    return getValue((BaseRow) row) + TagConstants.ALTAR_SCORE_6_TO_8.text();
                }
                if (AltavistaFYColumn.getState() != null || val < scoreThreshold4) {
                    return getValue((BaseRow) row) + TagConstants.ALTAR_SCORE_8_TO_11.text();
                }
                return getValue((BaseRow) row) + TagConstants.ALTAR_SCORE_11_AND_ABOVE.text();
            }
        }
        return null;
    }
}
