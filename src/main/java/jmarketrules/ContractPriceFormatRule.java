/*
 * Converts between stored prices and what users see and type. toDisplay and format apply the
 * reciprocal, scale, multiplier and offset, while fromDisplay and parsePrice undo them, and
 * normalize snaps a price to the increment. Decimals, scale and increment are fixed at
 * construction. The setters change the rule for every holder of it, DEFAULT included.
 */
package jmarketrules;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * How a contract's prices are shown and entered: the number of decimals, the display scale (a
 * price is shown multiplied by it, e.g. 100 for pence), a multiplier and offset of the displayed
 * value, the rounding and the minimum price increment. A reciprocal rule shows 1 / price.
 */
public class ContractPriceFormatRule {

    /**
     * Two decimals, scale 1 and a step of 1/100.
     */
    public static final ContractPriceFormatRule DEFAULT = new ContractPriceFormatRule(2, 1.0, new PriceIncrement(new Fraction(1, 100)));

    private final int m_decimals;
    private final double m_scale;
    private final PriceIncrement m_priceIncrement;
    private int m_multiplier = 1;
    private int m_offset;
    private RoundingMode m_roundingType = RoundingMode.HALF_UP;
    private boolean m_reciprocal;
    private boolean m_decorated;

    public ContractPriceFormatRule(int decimals, double scale, PriceIncrement priceIncrement) {
        m_decimals = decimals;
        m_scale = scale;
        m_priceIncrement = priceIncrement;
    }

    /** The rule of a contract that no market rule covers: as many decimals as its minimum increment has. */
    public static ContractPriceFormatRule forIncrement(double minTick) {
        Fraction step = Fraction.of(minTick);
        // Gives DEFAULT when the step equals 0.01 or minTick is zero, negative or NaN. Otherwise
        // the decimals come from the denominator's digit count: 0.005 becomes 5/1000, giving 3
        // decimals.
        return step.value() == DEFAULT.priceIncrement().value() || !(minTick > 0) ? DEFAULT
                : new ContractPriceFormatRule(String.valueOf(step.denominator()).length() - 1, 1.0, new PriceIncrement(step));
    }

    public int getDecimals() {
        return m_decimals;
    }

    public double getScale() {
        return m_scale;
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

    public RoundingMode getRoundingType() {
        return m_roundingType;
    }

    public void setRoundingType(RoundingMode roundingType) {
        m_roundingType = roundingType;
    }

    public boolean isReciprocal() {
        return m_reciprocal;
    }

    public void setReciprocal(boolean reciprocal) {
        m_reciprocal = reciprocal;
    }

    public boolean isDecorated() {
        return m_decorated;
    }

    public void setDecorated(boolean decorated) {
        m_decorated = decorated;
    }

    public PriceIncrement priceIncrement() {
        return m_priceIncrement;
    }

    /** A size typed as text, rounded down to a multiple of the contract's minimum size. */
    public static double parseSize(String text, jclient.MarketData contract) {
        double size = Double.parseDouble(text.trim().replace(",", ""));
        int min = contract == null ? 0 : contract.getMinSize();
        // With minimum size 100, "1,250" becomes 1250 and then 1200. With no contract, or a
        // minimum of 0 or 1, the size is kept. Text that is not a number throws
        // NumberFormatException.
        return min > 1 ? Math.floor(size / min) * min : size;
    }

    /** The price rounded to the minimum increment. */
    public double normalize(double price) {
        return m_priceIncrement == null ? price : m_priceIncrement.round(price);
    }

    /** The displayed value of a price. */
    public double toDisplay(double price) {
        // The reciprocal is skipped for 0 so nothing divides by it. With scale 100, multiplier 1
        // and offset 0, a price of 1.5 shows as 150.
        double p = m_reciprocal && price != 0 ? 1 / price : price;
        return p * m_scale * m_multiplier + m_offset;
    }

    /** The price of a displayed value. */
    public double fromDisplay(double shown) {
        // Undoes toDisplay in reverse order: the offset comes off first, then the
        // scale-times-multiplier product, then the reciprocal.
        double p = (shown - m_offset) / (m_scale * m_multiplier);
        return m_reciprocal && p != 0 ? 1 / p : p;
    }

    public String format(double price) {
        // NaN, infinities and Double.MAX_VALUE give an empty string instead of a number.
        if (Double.isNaN(price) || Double.isInfinite(price) || price == Double.MAX_VALUE)
            return "";
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 1.005 at two
        // decimals with HALF_UP gives "1.01". toPlainString keeps exponents out.
        return BigDecimal.valueOf(toDisplay(price)).setScale(m_decimals, m_roundingType).toPlainString();
    }

    public String format(double price, Object contract) {
        return format(price);
    }

    public String format(double price, Object contract, boolean decorated) {
        return format(price);
    }

    public String formatPrice(double price) {
        return format(price);
    }

    /** The price of the entered text; NumberFormatException when it is not a number. */
    public double parsePrice(String text) {
        // No rounding to the increment happens here. With scale 100, "1,250" gives 12.5.
        return fromDisplay(Double.parseDouble(text.trim().replace(",", "")));
    }
}
