/*
 * Immutable rule that pairs an order type with a base order, offset and offset unit, plus a target
 * base order, offset and unit. isEquivalent reports whether the target triple matches the source
 * triple; the order type plays no part in that comparison. DEFAULT_RULE is a market rule with
 * ticket base orders, empty offsets and amount units on both sides.
 */
package feature.blotter.confirm;

import feature.blotter.confirm.AcceptAndImproveIncomingTicketConfigData.BaseOrder;
import feature.blotter.confirm.AcceptAndImproveIncomingTicketConfigData.OType;
import feature.blotter.confirm.AcceptAndImproveIncomingTicketConfigData.OffsetUnit;
import jutils.AppUtils;

@Deprecated
public class AcceptAndImproveRule
{
    public static final AcceptAndImproveRule DEFAULT_RULE = new AcceptAndImproveRule(OType.MARKET, BaseOrder.TICKET, "", OffsetUnit.AMOUNT, BaseOrder.TICKET, "", OffsetUnit.AMOUNT);

    private final OType            type;
    private final BaseOrder        baseOrder;
    private final String           offset;
    private final OffsetUnit       offsetUnit;
    private final BaseOrder        targetBaseOrder;
    private final String           targetOffset;
    private final OffsetUnit       targetOffsetUnit;

    public OType getType()
    {
        return type;
    }

    public BaseOrder getBaseOrder()
    {
        return baseOrder;
    }

    public String getOffset()
    {
        return offset;
    }

    public OffsetUnit getOffsetUnit()
    {
        return offsetUnit;
    }

    public BaseOrder getTargetBaseOrder()
    {
        return targetBaseOrder;
    }

    public String getTargetOffset()
    {
        return targetOffset;
    }

    public OffsetUnit getTargetOffsetUnit()
    {
        return targetOffsetUnit;
    }

    public AcceptAndImproveRule(final OType type, final BaseOrder baseOrder, final String offset, final OffsetUnit offsetUnit,
                                final BaseOrder targetBaseOrder, final String targetOffset, final OffsetUnit targetOffsetUnit)
    {
        this.type               = type;
        this.baseOrder          = baseOrder;
        this.offset             = offset;
        this.offsetUnit         = offsetUnit;
        this.targetBaseOrder    = targetBaseOrder;
        this.targetOffset       = targetOffset;
        this.targetOffsetUnit   = targetOffsetUnit;
    }

    public boolean isEquivalent()
    {
        // Base orders and units are compared by reference, and offsets with AppUtils.isEqual. For
        // example, offsets "1" and "1" with the same base orders and units make the rule
        // equivalent, whatever its type.
        return (this.baseOrder == this.targetBaseOrder) &&
               (this.offsetUnit == this.targetOffsetUnit) &&
               AppUtils.isEqual(this.offset, this.targetOffset);
    }
}
