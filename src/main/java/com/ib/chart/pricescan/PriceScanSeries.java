/*
 * An immutable pairing of a scenario key with its price-scan curve, display settings and label.
 * The key sets its place in the model's sorted map, and SCENARIO_COMPARATOR orders series for the
 * crosshair ticks.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.util.DontObfuscate;

import java.util.Comparator;

import calvarel.ia.PriceScan;

@DontObfuscate
public class PriceScanSeries {
    public static final Comparator<PriceScanSeries> SCENARIO_COMPARATOR = new ScenarioComparator();

    private final Scenario key;
    private final PriceScan data;
    private final SeriesDisplaySettings displaySettings;
    private final String label;
    
    public Scenario getKey() {
        return key;
    }
    
    public PriceScan getData() {
        return data;
    }
    
    public SeriesDisplaySettings getDisplaySettings() {
        return displaySettings;
    }
    
    public String getLabel() {
        return label;
    }
    
    public PriceScanSeries(Scenario key, PriceScan data, SeriesDisplaySettings displaySettings, String label) {
        this.key = key;
        // With the control state unset, a null curve becomes PriceScan.INVALID_PRICESCAN, so
        // getAllY can call getMinX on getData without a null check.
        this.data = Scenario.getControlState() == null && data == null ? PriceScan.INVALID_PRICESCAN : data;
        this.displaySettings = displaySettings;
        this.label = label;
    }
}
