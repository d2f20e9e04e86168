/*
 * Boolean attribute written under the same number as its code, in the default group with default
 * selector flags.
 */
package norrivio.attribs;

import feature.selector.SelectorFlags;

import norrivio.BooleanAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * Whether a combo order may fill its legs apart (not guaranteed to fill all at once).
 */
public class NonGuaranteed extends BooleanAttribute {

    public NonGuaranteed() {
        super(6433, AttributeGroup.DEFAULT, SelectorFlags.DEFAULT, 6433, "", TagConstants.NON_GUARANTEED_DESCRIPTION);
    }

    /**
     * Shared kind instance used for lookups; its own value stays unset.
     */
    public static final NonGuaranteed INSTANCE = new NonGuaranteed();
}
