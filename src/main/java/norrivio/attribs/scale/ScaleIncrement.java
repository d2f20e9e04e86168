/*
 * Defines the scale attribute for the price step between components, and isUsedBy, which tests
 * whether an order is a scale order. An order counts as one when its attribute set holds the
 * shared INSTANCE.
 */
package norrivio.attribs.scale;

import feature.selector.SelectorFlags;

import norrivio.attribs.PriceAttribute;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The price step between the components of a scale order.
 */
public class ScaleIncrement extends PriceAttribute {

    public ScaleIncrement() {
        super(6420, AttributeGroup.SCALE, SelectorFlags.SCALE, 6420, true, "", TagConstants.NONE);
    }

    /** True when the order is a scale order, i.e. holds a scale increment. */
    public static boolean isUsedBy(ClientOrder order) {
        // A null order gives false. Only the attribute's presence matters here, not its value.
        return order != null && order.getAttributes().hasAttribute(INSTANCE);
    }

    /**
     * The one instance that isUsedBy looks up. The static method reads it only when called, after
     * class initialization, so its place below the method does no harm.
     */
    public static final ScaleIncrement INSTANCE = new ScaleIncrement();
}
