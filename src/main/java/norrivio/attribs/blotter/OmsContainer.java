/*
 * Boolean blotter attribute that applies to every order and reports itself as internal, exposed
 * through one shared instance.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.BooleanAttribute;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import trader.common.tag.TagConstants;

public class OmsContainer extends BooleanAttribute {

    public OmsContainer() {
        // Passes -1, an empty string and TagConstants.NONE, the same trailing arguments
        // OmsContainerId uses with its own code and flag.
        super(6406, AttributeGroup.DEFAULT, SelectorFlags.BLOTTER, -1, "", TagConstants.NONE);
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        return true;
    }

    @Override public boolean isInternal() {
        return true;
    }

    public static final OmsContainer INSTANCE= new OmsContainer();
}
