/*
 * Abstract base for read-only Routable string attributes applicable only to OMS orders, each
 * subclass supplying its code. Static helpers translate between DestinationType and one-letter
 * codes.
 */
package norrivio.attribs.blotter;

import feature.destination.DestinationType;
import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.StringAttribute;
import norrivio.Routable;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import jutils.AppUtils;

public abstract class RoutedEntityType extends StringAttribute implements Routable {
    
    protected RoutedEntityType(int code) {
        super(code, AttributeGroup.DEFAULT, SelectorFlags.BLOTTER, -1, "");
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        return order.isOmsOrder();
    }
    
    /**
     * Maps DESK to D, WORKGROUP to W and USER to S; any other type, such as NONE, yields null.
     */
    public static String toCode(DestinationType type) {
        switch (type) {
        case DESK: return DESK_CODE;
        case WORKGROUP: return WORKGROUP_CODE;
        case USER: return SYSTEM_CODE;
        }
        return null;
    }
    
    private static final String DESK_CODE= "D";
    private static final String WORKGROUP_CODE= "W";
    public static final String SYSTEM_CODE= "S";
    
    /**
     * Case-insensitive inverse of toCode: an empty code or "s" gives USER, "d" DESK, "w" WORKGROUP
     * and any other text NONE, so USER round-trips through S.
     */
    public static DestinationType fromCode(String code) {
        DestinationType result= DestinationType.NONE;
        if (AppUtils.isEmpty(code))
            result= DestinationType.USER;
        else if (DESK_CODE.equalsIgnoreCase(code))
            result= DestinationType.DESK;
        else if (WORKGROUP_CODE.equalsIgnoreCase(code))
            result= DestinationType.WORKGROUP;
        else if (SYSTEM_CODE.equalsIgnoreCase(code))
            result= DestinationType.USER;
        return result;
    }
    
}
