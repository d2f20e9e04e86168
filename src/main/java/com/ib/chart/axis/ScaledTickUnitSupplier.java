/*
 * Chooses a tick unit for formatting a value, based on the value's magnitude and on the axis's
 * current tick size. Small values get fixed fine steps, while larger ones get a power of ten of
 * about one hundredth of the axis tick size. The chosen size is rounded up against the axis's
 * standard tick units, filtered down to exact powers of ten, with a single unit of size 1 as the
 * fallback.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Function;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.event.AxisChangeListener;

@DontObfuscate
public class ScaledTickUnitSupplier implements Function<Double, NumberTickUnit> {

    private static final TickUnitSource fallbackUnits = createFallback();
    private static final double scaleFactor = 0.01;

    private final NumberAxis axis;
    private final AxisChangeListener axisChangeListener = new TickUnitResetListener(this);
    private TickUnitSource tickUnitSource = fallbackUnits;

    public ScaledTickUnitSupplier(NumberAxis axis) {
        this.axis = axis;
        // Replaces the fallback from the field initializer with the filtered standard units of the
        // axis.
        tickUnitSource = filterTickUnits();
        axis.addChangeListener(axisChangeListener);
    }

    @Override
    public NumberTickUnit apply(Double value) {
        NumberTickUnit rangeScaleUnit = axis.getTickUnit();
        if (value == null) {
            // A null value returns the axis's own tick unit unchanged.
            return rangeScaleUnit;
        }
        // Rounds one hundredth of the axis tick size up to a power of ten. For example, size 50
        // gives 0.5, log10 of about -0.30 rounds up to 0, and the result is 1.
        double rangeScale = Math.pow(10, Math.ceil(Math.log10(rangeScaleUnit.getSize() * scaleFactor)));
        // Values below 10 in magnitude use 0.01, values below 100 use 0.1, and others use
        // rangeScale. For example, with rangeScale 1, the value 5 gives 0.01 and the value 500
        // gives 1.
        double valueScale = Math.abs(value) < 100 ? Math.abs(value) < 10 ? 0.01 : 0.1 : rangeScale;
        // The smaller of the two wins, so a coarse axis never coarsens small values. The ceiling
        // lookup then returns the smallest kept unit of at least that size.
        double ceilingScale = Math.min(rangeScale, valueScale);
        return (NumberTickUnit)tickUnitSource.getCeilingTickUnit(ceilingScale);
    }

    void resetTickUnits() {
        tickUnitSource = filterTickUnits();
    }

    /** Keeps only the standard tick units whose size is a power of ten. */
    private TickUnitSource filterTickUnits() {
        TickUnitSource units = axis.getStandardTickUnits();
        if (units != null) {
            Set<TickUnit> wholeUnits = new LinkedHashSet<>();
            // Probes each power of ten from 1e-10 to 1e11. The set drops units reached from
            // several probes and keeps them in ascending order.
            for (int i = -10; i < 12; i++) {
                TickUnit unit = units.getCeilingTickUnit(Math.pow(10, i));
                if (unit != null) {
                    double e = Math.log10(unit.getSize());
                    // Keeps a unit only if its size is an exact power of ten; for example, 0.25
                    // and 5 are rejected while 0.1 and 100 are kept.
                    if (e == Math.floor(e)) {
                        wholeUnits.add(unit);
                    }
                }
            }
            if (wholeUnits.isEmpty())
                return fallbackUnits;
            TickUnits tickUnits = new TickUnits();
            for (TickUnit tickUnit : wholeUnits)
                tickUnits.add(tickUnit);
            return tickUnits;
        }
        return fallbackUnits;
    }

    private static TickUnitSource createFallback() {
        TickUnits units = new TickUnits();
        units.add(new NumberTickUnit(1));
        return units;
    }
}
