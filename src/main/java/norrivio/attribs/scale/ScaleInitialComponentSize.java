/*
 * Defines the scale attribute for the size of a scale order's first component. It is an integer
 * attribute in the SCALE group, with a lower bound of 1.
 */
package norrivio.attribs.scale;

import feature.selector.SelectorFlags;

import norrivio.IntegerAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The size of the initial component of a scale order.
 */
public class ScaleInitialComponentSize extends IntegerAttribute {

    public ScaleInitialComponentSize() {
        super(6421, AttributeGroup.SCALE, SelectorFlags.SCALE, 6421, true, "", TagConstants.NONE);
    }

    /**
     * Reports 1 as the smallest value to IntegerAttribute, so a zero or negative first component
     * is below the bound.
     */
    @Override
    protected int minValue() {
        return 1;
    }

    /**
     * The shared instance of this attribute.
     */
    public static final ScaleInitialComponentSize INSTANCE = new ScaleInitialComponentSize();
}
