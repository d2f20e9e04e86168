/*
 * Routable string blotter attribute applicable only to OMS orders, the same rule RoutedEntityType
 * uses, but without its isEditable override.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.StringAttribute;
import norrivio.Routable;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

public class OrderRoutedEntity extends StringAttribute implements Routable {

    public OrderRoutedEntity() {
        super(6551, AttributeGroup.DEFAULT, SelectorFlags.BLOTTER, -1, "");
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
    	return order.isOmsOrder();
    }

    public static final OrderRoutedEntity INSTANCE= new OrderRoutedEntity();
}
