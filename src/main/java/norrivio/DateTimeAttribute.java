/*
 * Stores a DateTimeParser and converts it to and from message text through its toString and parse;
 * null means unset.
 */
package norrivio;

import feature.selector.SelectorFlags;

import jibtypes.AttributeGroup;

import jutils.DateTimeParser;

import trader.common.tag.ColumnTag;

/**
 * An order attribute holding a date and time.
 */
public abstract class DateTimeAttribute extends Attribute {

    /**
     * A copy made by Attribute.copy shares this same parser object.
     */
    private DateTimeParser m_time;

    protected DateTimeAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, String defaultText, ColumnTag columnTag) {
        super(code, group, flags, fixTag, defaultText, columnTag);
    }

    public DateTimeParser time() {
        return m_time;
    }

    public void setTime(DateTimeParser time) {
        m_time = time;
    }

    public boolean hasTime(DateTimeParser time) {
        // An unset attribute matches no time, not even null.
        return m_time != null && m_time.equals(time);
    }

    @Override
    public String text() {
        return m_time == null ? null : m_time.toString();
    }

    @Override
    protected void setText(String text) {
        m_time = DateTimeParser.parse(text);
    }
}
