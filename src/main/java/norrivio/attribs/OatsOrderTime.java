/*
 * Base for date-time attributes in the OMS group; subclasses give only code, flags, tag and
 * column, and the default text is always empty.
 */
package norrivio.attribs;

import feature.selector.SelectorFlags;

import norrivio.DateTimeAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.ColumnTag;

/**
 * An OATS order time (receipt, routing...) of an OMS order.
 */
public abstract class OatsOrderTime extends DateTimeAttribute {

    protected OatsOrderTime(int code, SelectorFlags flags, int fixTag, ColumnTag columnTag) {
        super(code, AttributeGroup.OMS, flags, fixTag, "", columnTag);
    }
}
