/*
 * Integer percentage attribute for crosses, applicable only when the cross type is FACILITATION
 * and capped by MAX_PCT.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.IntegerAttribute;

import jclient.ClientOrder;

import jfix.FixCrossType;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import trader.common.tag.TagConstants;

public class OmsFacilitationPct extends IntegerAttribute {

    public OmsFacilitationPct() {
        super(6286, AttributeGroup.DEFAULT, SelectorFlags.CROSS, 3023, true, "", TagConstants.FACILITATION_PCT);
    }

    public static final int MIN_PCT= 0;
    public static final int MAX_PCT= 40;

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        // A null or any other cross type fails this identity comparison, so the attribute is not
        // applicable.
        return atts.crossType() == FixCrossType.FACILITATION;
    }

    @Override
    protected boolean isPercentage() {
        return true;
    }

    /**
     * Returns MAX_PCT, 40, as this attribute's maximum value.
     */
    @Override
    protected int maxValue() {
        return MAX_PCT;
    }
    
    public static final OmsFacilitationPct INSTANCE= new OmsFacilitationPct();
}
