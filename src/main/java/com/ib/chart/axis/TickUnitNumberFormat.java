/*
 * A NumberFormat that asks a function for the tick unit of each value and formats the value with
 * that unit's valueToString. When the function has no unit for a value, it falls back to
 * Double.toString. Long values are formatted as doubles. Parsing ignores the tick units and uses
 * the default-locale number format.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.Function;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.jfree.chart.axis.NumberTickUnit;

/** Formats each value the way the tick unit chosen for it formats its ticks. */
public class TickUnitNumberFormat extends NumberFormat {

    private final transient Function<Double, NumberTickUnit> units;

    public TickUnitNumberFormat(Function<Double, NumberTickUnit> units) {
        this.units = units;
    }

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        NumberTickUnit unit = units.apply(number);
        // For example, if the function returns null for 1.5, the text appended is "1.5".
        return toAppendTo.append(unit != null ? unit.valueToString(number) : Double.toString(number));
    }

    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        // A long is widened to a double, so longs above 2^53 may be rounded before they are
        // formatted.
        return format((double)number, toAppendTo, pos);
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        return NumberFormat.getNumberInstance().parse(source, parsePosition);
    }
}
