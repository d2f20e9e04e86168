/*
 * A scenario keyed by an option expiry date, drawn in a fixed blue by default. Its ordering, hash
 * and text form all come from that expiry, so two date scenarios with equal expiries act as the
 * same series key.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.util.Objects;

@DontObfuscate
public class DateScenario extends Scenario {
    public static final Color COLOR = new Color(67, 87, 255);
    public static final SeriesDisplaySettings DEFAULT_SETTINGS = new SeriesDisplaySettings(DEFAULT_STROKE, COLOR);
    
    private final Expiry expiry;
    
    public DateScenario(Expiry expiry) {
        this(DEFAULT_SETTINGS, expiry);
    }
    
    public DateScenario(SeriesDisplaySettings settings, Expiry expiry) {
        super(ScenarioType.CUSTOM_DATE, settings);
        this.expiry = expiry;
    }
    
    public Expiry getDate() {
        return expiry;
    }
    
    @Override
    protected int compareDescriptor(Scenario o) {
        // With the control state unset, a scenario of another subclass sorts after this one.
        // Otherwise the other scenario is cast and the two expiries are compared.
        if (Scenario.getControlState() == null && getClass() != o.getClass()) {
            return -1;
        }
        return expiry.compareTo(((DateScenario) o).expiry);
    }
    
    @Override
    protected int hashCodeImpl() {
        return Objects.hashCode(expiry);
    }
    
    @Override
    public String toString() {
        // Prints the expiry as year, month and day digits.
        return expiry.toYYYYMMDD();
    }
}
