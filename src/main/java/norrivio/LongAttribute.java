/*
 * Holds a nullable Long; when unset, longValue reads 0 and text reads null.
 */
package norrivio;

import feature.selector.SelectorFlags;

import jfix.LongParser;

import jibtypes.AttributeGroup;

import trader.common.tag.ColumnTag;

/**
 * An order attribute holding a long, such as an order id.
 */
public abstract class LongAttribute extends Attribute {

    private Long m_value;

    protected LongAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, String defaultText, ColumnTag columnTag) {
        super(code, group, flags, fixTag, defaultText, columnTag);
    }

    public long longValue() {
        return m_value == null ? 0L : m_value;
    }

    public void setLong(long value) {
        m_value = value;
    }

    public boolean hasValue(long value) {
        // False when unset, so an unset attribute never matches 0 even though longValue returns 0.
        return m_value != null && m_value == value;
    }

    @Override
    public String text() {
        return m_value == null ? null : m_value.toString();
    }

    @Override
    protected void setText(String text) throws AttributeException {
        try {
            // Only a NumberFormatException from the parser is turned into AttributeException.
            m_value = new LongParser(text).parse();
        } catch (NumberFormatException e) {
            throw new AttributeException(e);
        }
    }
}
