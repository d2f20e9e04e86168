/*
 * Date-time attribute in the OMS group with blotter flags and no column tag.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.DateTimeAttribute;

import jibtypes.AttributeGroup;

import jutils.DateTimeParser;

import trader.common.tag.TagConstants;

/**
 * The time an OMS ticket arrived, shown in the blotter; carried on no tag.
 */
public class ArrivalTime extends DateTimeAttribute {

    public ArrivalTime() {
        super(6537, AttributeGroup.OMS, SelectorFlags.BLOTTER, -1, "", TagConstants.NONE);
    }

    public void setValue(DateTimeParser time) {
        // Same effect as setTime; the given parser is stored as is.
        setTime(time);
    }

    public static final ArrivalTime INSTANCE = new ArrivalTime();
}
