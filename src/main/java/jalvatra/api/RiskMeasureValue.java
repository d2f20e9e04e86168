/*
 * Immutable Number that wraps a double with the mark price type it was priced at; the one-argument
 * constructor uses UNSPECIFIED.
 */
package jalvatra.api;

import com.ib.jolt.ref.price.MarkPriceType;
import com.ib.jolt.util.DontObfuscate;

/** The value of a risk measure and the kind of price it was marked at. */
@DontObfuscate
public class RiskMeasureValue extends Number {
    private static final long serialVersionUID = 1L;

    /**
     * Shared NaN marker with an UNSPECIFIED mark type; its toString gives NaN.
     */
    public static final RiskMeasureValue INVALID_VALUE = new RiskMeasureValue(Double.NaN);

    private final double value;
    private final MarkPriceType markPriceType;

    public RiskMeasureValue(double value) {
        this(value, MarkPriceType.UNSPECIFIED);
    }

    public RiskMeasureValue(double value, MarkPriceType markPriceType) {
        this.value = value;
        this.markPriceType = markPriceType;
    }

    public MarkPriceType getMarkPriceType() {
        return markPriceType;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public int intValue() {
        // The narrowing casts truncate toward zero: 2.9 gives 2 and -2.9 gives -2, and NaN gives 0
        // for both intValue and longValue.
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
