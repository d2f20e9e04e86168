/*
 * Stores the message text as it comes, with no trimming or checks; null means unset, while an
 * empty string counts as a value and is written.
 */
package norrivio;

import feature.selector.SelectorFlags;

import jibtypes.AttributeGroup;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * An order attribute holding text.
 */
public abstract class StringAttribute extends Attribute {

    private String m_value;

    protected StringAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, String defaultText) {
        // Short form for attributes shown in no column, passing TagConstants.NONE.
        this(code, group, flags, fixTag, defaultText, TagConstants.NONE);
    }

    protected StringAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, String defaultText, ColumnTag columnTag) {
        super(code, group, flags, fixTag, defaultText, columnTag);
    }

    public String stringValue() {
        return m_value;
    }

    public void setString(String value) {
        m_value = value;
    }

    @Override
    public String text() {
        return m_value;
    }

    @Override
    protected void setText(String text) {
        m_value = text;
    }
}
