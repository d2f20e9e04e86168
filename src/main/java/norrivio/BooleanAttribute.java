/*
 * Stores a three-state Boolean: null means unset, so text returns null and writeTo skips it, while
 * booleanValue reads it as false.
 */
package norrivio;

import feature.selector.SelectorFlags;

import jibtypes.AttributeGroup;

import trader.common.tag.ColumnTag;

/**
 * An order attribute holding a flag, carried as Y or N.
 */
public abstract class BooleanAttribute extends Attribute {

    private Boolean m_value;

    protected BooleanAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, String defaultText, ColumnTag columnTag) {
        super(code, group, flags, fixTag, defaultText, columnTag);
    }

    public boolean booleanValue() {
        return m_value != null && m_value;
    }

    public void setBoolean(boolean value) {
        m_value = value;
    }

    @Override
    public String text() {
        return m_value == null ? null : (m_value ? "Y" : "N");
    }

    @Override
    protected void setText(String text) {
        // Y or true in any case, and exactly 1, give true; every other text, such as N, 0 or yes,
        // gives false, and no text throws.
        m_value = "Y".equalsIgnoreCase(text) || "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
