package jalvatra.api;

import com.ib.jolt.math.BigDecimals;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;

@DontObfuscate
public interface PositionSizeIf {
    /**
     * @return the size of this position in shares, contracts or whatever units is appropriate. May be negative if it represents a short position.
     */
    public BigDecimal getPositionSize();

    /**
     * @see #getPositionSize()
     *
     * @return Returns double value of the position size, converted to double i.e. position.getPositionSize().doubleValue(), or NaN if the size is null
     */
    public default double getPositionSizeDouble() {
        // The interface lets the size be null, so the result is NaN rather than a
        // NullPointerException.
        final BigDecimal ps = getPositionSize();
        return ps == null ? Double.NaN : ps.doubleValue();
    }

    /**
     * Checks if position size is null or equals 0.
     */
    public default boolean isEmptyPosition() {
        // A null size counts as empty, the same as a size of zero.
        return BigDecimals.isNullOrZero(getPositionSize());
    }

    /**
     * Checks if position size is not null nor equals 0.
     */
    public default boolean isNonEmptyPosition() {
        // Exactly the negation of isEmptyPosition, so a null size is never non-empty.
        return !BigDecimals.isNullOrZero(getPositionSize());
    }


}
