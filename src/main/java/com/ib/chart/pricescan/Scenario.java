/*
 * The base for scenarios that key price-scan series. Ordering compares the scenario type first,
 * and the subclass descriptor only when the types match. equals and hashCode build on that same
 * pair, so the sorted series map and hash-based maps agree on which keys match. A static control
 * state, null after class initialisation and replaced in PriceScanXYPlot.draw, is read across the
 * package and switches which branch many methods take.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.util.DontObfuscate;

import java.awt.BasicStroke;
import java.util.Objects;

import jutils.AppUtils;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;

@DontObfuscate
public abstract class Scenario implements Comparable<Scenario> {
    protected static final BasicStroke DEFAULT_STROKE = new BasicStroke(2);
    
    private final ScenarioType scenarioType;
    private final SeriesDisplaySettings displaySettings;
    private static AppUtils[] controlState;
    
    protected Scenario(ScenarioType scenarioType, SeriesDisplaySettings displaySettings) {
        this.scenarioType = scenarioType;
        this.displaySettings = displaySettings;
    }
    
    /**
     * Fetches this scenario's curve from the price set by the requested type. Subclasses may
     * override it.
     */
    public PriceScan getPriceScan(TheoreticalPriceSet theoreticalPriceSet, PriceScanType priceScanDQ) {
        return theoreticalPriceSet.getPriceScan(priceScanDQ);
    }

    public SeriesDisplaySettings getDisplaySettings() {
        return displaySettings;
    }
    
    public boolean isDynamic() {
        return scenarioType.isDynamic();
    }
    
    /**
     * Called from compareTo only when both scenarios have the same type and the control state is
     * unset.
     */
    protected abstract int compareDescriptor(Scenario o);
    
    protected abstract int hashCodeImpl();
    
    @Override
    public boolean equals(Object o) {
        AppUtils[] state = Scenario.getControlState();
        // With the control state unset, the same object is equal, another class is not, and
        // otherwise equality means compareTo returns 0.
        if (state == null && this == o) {
            return true;
        }
        if (o != null) {
            if (state == null && getClass() != o.getClass()) {
                return false;
            }
            int result = compareTo((Scenario) o);
            if (state == null) {
                return result == 0;
            }
            return (result & 1) != 0;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Combines the type with the subclass hash. hashCodeImpl must hash the same data
        // compareDescriptor compares; DateScenario, for example, uses its expiry for both.
        return Objects.hash(scenarioType, hashCodeImpl());
    }
    
    @Override
    public int compareTo(Scenario o) {
        return scenarioType == o.scenarioType && Scenario.getControlState() == null
                ? compareDescriptor(o)
                : scenarioType.compareTo(o.scenarioType);
    }

    public static void setControlState(AppUtils[] state) {
        controlState = state;
    }

    static {
        // Starts with the control state unset, so the branches that test for null apply until draw
        // replaces it.
        setControlState(null);
    }

    public static AppUtils[] getControlState() {
        return controlState;
    }
}
