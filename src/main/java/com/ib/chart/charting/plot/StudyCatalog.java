/*
 * Lists three studies by name and computes their values over a list of bars. A catalog made by
 * from keeps its own copy of the specs in use, so isUsed checks membership by the spec's equals.
 * calculate is static and walks the bars once, keeping running totals for the chosen study.
 */
package com.ib.chart.charting.plot;

import hmdscore.data.BarItem;
import hmdscore.indicator.IndicatorSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;

/** The studies that can be added to a chart, and which of them it already draws. */
public class StudyCatalog {

    public static final String MOVING_AVERAGE = "Moving Average";
    public static final String EXPONENTIAL_MOVING_AVERAGE = "Exponential Moving Average";
    public static final String VWAP = "Volume Weighted Average Price";
    private static final String[] NAMES = {MOVING_AVERAGE, EXPONENTIAL_MOVING_AVERAGE, VWAP};
    /** The bars a moving average reaches back over. */
    static final int PERIOD = 10;

    private final List<IndicatorSpec> m_studies = new ArrayList<>();
    private final List<IndicatorSpec> m_used = new ArrayList<>();

    private StudyCatalog(Collection<IndicatorSpec> used) {
        for (String name : NAMES) {
            m_studies.add(new IndicatorSpec(name));
        }
        // Copies the specs into a list of its own, so later changes to the caller's collection
        // don't show here.
        m_used.addAll(used);
    }

    /** The catalog, with the studies in use marked. */
    public static StudyCatalog from(Collection<IndicatorSpec> used) {
        return new StudyCatalog(used);
    }

    public List<IndicatorSpec> studies() {
        return m_studies;
    }

    public boolean isUsed(IndicatorSpec study) {
        return m_used.contains(study);
    }

    /**
     * The values of the study, one a bar; a moving average over fewer bars where there are not yet
     * as many as its period. Null for a study that the catalog doesn't know.
     */
    public static TimeSeries calculate(IndicatorSpec study, List<BarItem> bars) {
        String name = study.getName();
        // A null name matches none of the constants and also gives null.
        if (!MOVING_AVERAGE.equals(name) && !EXPONENTIAL_MOVING_AVERAGE.equals(name) && !VWAP.equals(name)) {
            return null;
        }
        TimeSeries series = new TimeSeries(name);
        double ema = Double.NaN;
        double sum = 0;
        double priceVolume = 0;
        long volume = 0;
        for (int i = 0; i < bars.size(); i++) {
            BarItem bar = bars.get(i);
            double value;
            if (MOVING_AVERAGE.equals(name)) {
                // Keeps the sum of the last PERIOD closes: each new close is added and, from i =
                // 10 on, the close ten bars back is taken off. For example, at i = 10 the close of
                // bar 0 drops out.
                sum += bar.getClose() - (i >= PERIOD ? bars.get(i - PERIOD).getClose() : 0);
                // Divides by the number of bars summed so far, at most PERIOD, so at i = 2 the
                // value is the mean of three closes.
                value = sum / Math.min(i + 1, PERIOD);
            } else if (EXPONENTIAL_MOVING_AVERAGE.equals(name)) {
                // The first close seeds the average, and each later close moves it by 2/11 of the
                // gap: an ema of 100 and a close of 111 give 101.
                ema = Double.isNaN(ema) ? bar.getClose() : ema + (bar.getClose() - ema) * 2 / (PERIOD + 1);
                value = ema;
            } else {
                // Accumulates the typical price, (high + low + close) / 3, weighted by the bar's
                // volume.
                priceVolume += (bar.getHigh() + bar.getLow() + bar.getClose()) / 3 * bar.getVolume();
                volume += bar.getVolume();
                // Until any volume has traded, the close is used, which avoids a division by zero.
                value = volume == 0 ? bar.getClose() : priceVolume / volume;
            }
            // Bars with the same millisecond time overwrite one another, so the last such bar
            // wins.
            series.addOrUpdate(new Millisecond(new Date(bar.getTime())), value);
        }
        return series;
    }
}
