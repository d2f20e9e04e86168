/*
 * Defines the scale attribute for the profit-taking price offset of each filled component. It is a
 * price attribute in the SCALE group.
 */
package norrivio.attribs.scale;

import feature.selector.SelectorFlags;

import norrivio.attribs.PriceAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The price offset at which each filled component of a scale order is taken profit on.
 */
public class ScaleProfitOffset extends PriceAttribute {

    public ScaleProfitOffset() {
        // Unlike the other scale attributes it carries a real tag,
        // TagConstants.SCALE_PROFIT_OFFSET, instead of TagConstants.NONE.
        super(6423, AttributeGroup.SCALE, SelectorFlags.SCALE, 6423, true, "", TagConstants.SCALE_PROFIT_OFFSET);
    }

    /**
     * The shared instance of this attribute.
     */
    public static final ScaleProfitOffset INSTANCE = new ScaleProfitOffset();
}
