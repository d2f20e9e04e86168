/*
 * String attribute whose code and tag are both 583, with OCA selector flags.
 */
package norrivio.attribs;

import feature.selector.SelectorFlags;

import norrivio.StringAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The one-cancels-all group an order belongs to: when one order of the group fills, the others
 * are cancelled.
 */
public class OcaGroup extends StringAttribute {

    public OcaGroup() {
        super(583, AttributeGroup.DEFAULT, SelectorFlags.OCA, 583, "", TagConstants.OCA_GROUP_HEADER);
    }

    /**
     * Shared kind used to find or remove an order's group value.
     */
    public static final OcaGroup INSTANCE = new OcaGroup();
}
