/*
 * Enumerates the order default size types. Each constant carries a ColumnTag that supplies its
 * display name for toString and its safe name for toSafeString, and the two static valueOf methods
 * map constants to and from ordinals.
 */
package feature.configure.order;

import mivalia.ISafeEnumXmlable;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public enum OrderDefaultSizeType implements ISafeEnumXmlable{

    DEFAULT(TagConstants.DEFAULT_SIZE_TYPE),
    ABSOLUTE(TagConstants.ABSOLUTE_SIZE_TYPE),  
    PARENT_ORDER(TagConstants.PARENT_ORDER_SIZE_TYPE);
    
    private final ColumnTag m_tag;

    OrderDefaultSizeType(ColumnTag theTag)
    {
        m_tag = theTag;
    }
    
    /**
     * Holds DEFAULT and ABSOLUTE, in that order.
     */
    public static final OrderDefaultSizeType[] ALL_TYPES = { 
        DEFAULT, ABSOLUTE };
    
    public String toString()
    {
        return m_tag.displayName();
    }

    /**
     * Null maps to DEFAULT's ordinal, 0.
     */
    public static int valueOf(OrderDefaultSizeType value) 
    {   return (value == null) ? DEFAULT.ordinal() : value.ordinal();
    }
    
    /**
     * Only ABSOLUTE's ordinal maps back to ABSOLUTE: 1 gives ABSOLUTE, while 0, 2 or -1 give
     * DEFAULT.
     */
    public final static OrderDefaultSizeType valueOf(int value) 
    {   return 
            (value == ABSOLUTE.ordinal()) ? ABSOLUTE : DEFAULT;
    }

    public String toSafeString() {
        return m_tag.safeName();
    }
}
