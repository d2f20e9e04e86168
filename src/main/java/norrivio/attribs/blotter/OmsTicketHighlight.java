/*
 * Integer blotter attribute, never displayed, whose values 1 and 2 count as highlights and 0 as
 * none. When BlotterNotesAttributes.shouldBenchmark() returns null the base applicability rule
 * stands; otherwise the order must also be an OMS order with a highlight value.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.IntegerAttribute;

import java.util.Set;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

public class OmsTicketHighlight extends IntegerAttribute {

    public OmsTicketHighlight() {
        super(-1, AttributeGroup.DEFAULT, SelectorFlags.BLOTTER, -1, false, "", TagConstants.NONE);
    }

    public static final int HIGHLIGHT_NONE= 0;
    public static final int HIGHLIGHT_ONE= 1;
    public static final int HIGHLIGHT_TWO= 2;

    private static final Set<Integer> HIGHLIGHT_VALUES;
    static {
        HIGHLIGHT_VALUES= AppUtils.setOf(new Integer[]{HIGHLIGHT_ONE, HIGHLIGHT_TWO});
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        // Each check returns false as soon as it fails, so later checks run only for orders that
        // passed the earlier ones.
        String isBenc= BlotterNotesAttributes.shouldBenchmark();
        boolean result= super.isApplicable(order, atts, context);
        if (isBenc != null) {
            if (!result)
                return false;
            result= order.isOmsOrder();
            if (!result)
                return false;
            // For example a value of 0, HIGHLIGHT_NONE, is absent from HIGHLIGHT_VALUES, so the
            // attribute is inapplicable even on an OMS order.
            result= isHighlighted(intValue());
        }
        return result;
    }

    /**
     * Membership test against HIGHLIGHT_VALUES; any value other than 1 or 2 returns false.
     */
    public static boolean isHighlighted(int value) {
        return HIGHLIGHT_VALUES.contains(value);
    }

    @Override public boolean isDisplayed() {
        return false;
    }
    
    public static final OmsTicketHighlight INSTANCE= new OmsTicketHighlight();
}
