/*
 * Defines the scale attribute for the size of every component after the first. It mirrors the
 * initial size attribute, with its own id and a lower bound of 1.
 */
package norrivio.attribs.scale;

import feature.selector.SelectorFlags;

import norrivio.IntegerAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The size of the subsequent components of a scale order.
 */
public class ScaleSubsequentComponentSize extends IntegerAttribute {

    public ScaleSubsequentComponentSize() {
        super(6422, AttributeGroup.SCALE, SelectorFlags.SCALE, 6422, true, "", TagConstants.NONE);
    }

    /**
     * Reports 1 as the smallest value to IntegerAttribute, so each later component holds at least
     * one unit.
     */
    @Override
    protected int minValue() {
        return 1;
    }

    /**
     * The shared instance of this attribute.
     */
    public static final ScaleSubsequentComponentSize INSTANCE = new ScaleSubsequentComponentSize();
}
