package com.ib.chart.charting.plot;

import hmdscore.indicator.IndicatorSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The studies that can be added to a chart, and which of them it already draws. */
public class StudyCatalog {

    private static final String[] NAMES = {
        "Moving Average", "Exponential Moving Average", "Bollinger Bands", "Relative Strength Index",
        "MACD", "Stochastic Oscillator", "Average True Range", "Volume Weighted Average Price"};

    private final List<IndicatorSpec> m_studies = new ArrayList<>();
    private final List<IndicatorSpec> m_used = new ArrayList<>();

    private StudyCatalog(Collection<IndicatorSpec> used) {
        for (String name : NAMES) {
            m_studies.add(new IndicatorSpec(name));
        }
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
}
