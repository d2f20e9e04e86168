/*
 * String attribute in the hedge group, with code and tag 6591, whose value is a HedgingTypeEnum
 * code.
 */
package norrivio.attribs.hedging;

import feature.selector.SelectorFlags;

import norrivio.StringAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The hedging type of an attached hedge order, carried as its one-letter code.
 */
public class HedgingType extends StringAttribute {

    public HedgingType() {
        super(6591, AttributeGroup.HEDGE, SelectorFlags.DEFAULT, 6591, "", TagConstants.NONE);
    }

    public HedgingTypeEnum type() {
        // An unset value or an unknown code maps to NONE.
        return HedgingTypeEnum.fromCode(stringValue());
    }

    public static final HedgingType ATTRIBUTE = new HedgingType();
}
