/*
 * Turns a double price into display text through a fixed pipeline in format: optional reciprocal,
 * then multiply, then add the offset, then optional rounding to a scale with BigDecimal. The
 * settings live in plain fields with getters and setters. copy, equals and hashCode each list
 * every field, so a new field must be added to all three. The decorated and nominal-clear flags
 * take part in equality but not in format.
 */
package belvalio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import mivalia.DontObfuscate;

/**
 * A price format of an order preset: the price is inverted (reciprocal), multiplied, offset, then
 * rounded to the decimals (-1 leaves them as they are).
 */
public class PriceFormatRule implements IPriceFormatter, DontObfuscate {

    /**
     * Any negative value skips rounding, and format falls back to String.valueOf.
     */
    private int m_decimals = -1;
    private int m_multiplier = 1;
    private int m_offset;
    private RoundingType m_roundingType = RoundingType.NULL;
    private boolean m_decorated = true;
    private boolean m_reciprocal;
    private boolean m_nominalClear;

    public PriceFormatRule() {
    }

    /**
     * Copies field by field; all fields are primitives except the rounding type, whose reference
     * is shared.
     */
    public PriceFormatRule copy() {
        PriceFormatRule copy = new PriceFormatRule();
        copy.m_decimals = m_decimals;
        copy.m_multiplier = m_multiplier;
        copy.m_offset = m_offset;
        copy.m_roundingType = m_roundingType;
        copy.m_decorated = m_decorated;
        copy.m_reciprocal = m_reciprocal;
        copy.m_nominalClear = m_nominalClear;
        return copy;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public String format(double price) {
        // A zero price is left as is instead of dividing by zero; for example, price 4 gives 0.25
        // and price 0 stays 0.
        double value = m_reciprocal && price != 0 ? 1 / price : price;
        // A multiplier of 0 counts as 1, so an unset multiplier can't turn every price into the
        // offset. Example: 0.25 with multiplier 100 and offset 1 gives 26.0.
        value = value * (m_multiplier == 0 ? 1 : m_multiplier) + m_offset;
        // Without decimals or a rounding type, the result is Java's default double text, e.g.
        // 26.0.
        if (m_decimals < 0 || m_roundingType == null || m_roundingType == RoundingType.NULL) {
            return String.valueOf(value);
        }
        // TRUNCATE rounds toward zero, NEAREST rounds half to even, and every other type rounds
        // half up.
        RoundingMode mode = m_roundingType == RoundingType.TRUNCATE ? RoundingMode.DOWN
            : m_roundingType == RoundingType.NEAREST ? RoundingMode.HALF_EVEN : RoundingMode.HALF_UP;
        // toPlainString avoids exponent notation; 26.0 at 2 decimals gives 26.00, and 2.345
        // truncated to 2 gives 2.34. BigDecimal.valueOf throws NumberFormatException for NaN or
        // infinite values, so the price must be finite when this branch is reached.
        return BigDecimal.valueOf(value).setScale(m_decimals, mode).toPlainString();
    }

    public int getDecimals() {
        return m_decimals;
    }

    public void setDecimals(int decimals) {
        m_decimals = decimals;
    }

    public int getMultiplier() {
        return m_multiplier;
    }

    public void setMultiplier(int multiplier) {
        m_multiplier = multiplier;
    }

    public int getOffset() {
        return m_offset;
    }

    public void setOffset(int offset) {
        m_offset = offset;
    }

    public RoundingType getRoundingType() {
        return m_roundingType;
    }

    public void setRoundingType(RoundingType roundingType) {
        m_roundingType = roundingType;
    }

    public boolean isDecorated() {
        return m_decorated;
    }

    public void setDecorated(boolean decorated) {
        m_decorated = decorated;
    }

    public boolean isReciprocal() {
        return m_reciprocal;
    }

    public void setReciprocal(boolean reciprocal) {
        m_reciprocal = reciprocal;
    }

    public boolean hasNominalClear() {
        return m_nominalClear;
    }

    public void setNominalClear(boolean nominalClear) {
        m_nominalClear = nominalClear;
    }

    /**
     * Compares all seven fields, so two rules that format alike but differ in decorated or nominal
     * clear are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PriceFormatRule)) {
            return false;
        }
        PriceFormatRule other = (PriceFormatRule) obj;
        return m_decimals == other.m_decimals && m_multiplier == other.m_multiplier && m_offset == other.m_offset
            && Objects.equals(m_roundingType, other.m_roundingType) && m_decorated == other.m_decorated
            && m_reciprocal == other.m_reciprocal && m_nominalClear == other.m_nominalClear;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_decimals, m_multiplier, m_offset, m_roundingType, m_decorated, m_reciprocal, m_nominalClear);
    }
}
