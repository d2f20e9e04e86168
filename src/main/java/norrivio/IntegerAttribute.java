/*
 * Bounds come from minValue and maxValue, which default to the full int range, or to 0-100 when
 * isPercentage is overridden to return true; setInt and setText both enforce them.
 */
package norrivio;

import feature.selector.SelectorFlags;

import jibtypes.AttributeGroup;

import trader.common.tag.ColumnTag;

/**
 * An order attribute holding an int; a percentage is limited to 0-100 unless the attribute sets
 * narrower bounds.
 */
public abstract class IntegerAttribute extends Attribute {

    /**
     * Fixed per attribute at construction; validate rejects typed text for an attribute that is
     * not editable.
     */
    private final boolean m_editable;
    private Integer m_value;

    protected IntegerAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, boolean editable, String defaultText, ColumnTag columnTag) {
        super(code, group, flags, fixTag, defaultText, columnTag);
        m_editable = editable;
    }

    @Override
    public boolean isEditable() {
        return m_editable;
    }

    protected boolean isPercentage() {
        return false;
    }

    protected int minValue() {
        return isPercentage() ? 0 : Integer.MIN_VALUE;
    }

    protected int maxValue() {
        return isPercentage() ? 100 : Integer.MAX_VALUE;
    }

    public boolean isValid(int value) {
        return value >= minValue() && value <= maxValue();
    }

    public int intValue() {
        // Unset reads as 0, so hasValue is needed to tell an unset value from zero.
        return m_value == null ? 0 : m_value;
    }

    /** Sets the value; AttributeException when it is out of the attribute's bounds. */
    public void setInt(int value) throws AttributeException {
        // An out-of-range value leaves the held value unchanged: a percentage given 150 throws
        // with "150 is out of range 0-100".
        if (!isValid(value))
            throw new AttributeException(value + " is out of range " + minValue() + "-" + maxValue());
        m_value = value;
    }

    @Override
    public String text() {
        return m_value == null ? null : m_value.toString();
    }

    @Override
    protected void setText(String text) throws AttributeException {
        try {
            // Trims first, so " 42 " gives 42; text that is not a number, or lies past the int
            // range, surfaces as AttributeException.
            setInt(Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            throw new AttributeException(e);
        }
    }
}
