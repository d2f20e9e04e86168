package belvalio;

import feature.selector.SelectorFlags;
import feature.selector.SelectorType;

import jclient.ClientSession;

/**
 * Holds one visibility element per order-default field, all bound to the same order default. The
 * settings UI is expected to query the getter for a field before showing it.
 */
public class OdVisibility {
    private final OrderDefault m_orderDefault;
    /**
     * A null tag array makes an element's tag check always pass, so its visibility then rests only
     * on the order default and the parent rule.
     */
    private final OdVisibility$VisibilityElement m_timeInForce = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_startTime = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_endTime = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_outsideRth = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_allowPreopen = new OdVisibility$VisibilityElement(this, null);
    /**
     * With a tag array, the element counts as shown when any of its tags is selected in the shared
     * selector state, or when the order default itself is visible.
     */
    private final OdVisibility$VisibilityElement m_ignoreOpen = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.IGNORE_OPEN});
    /**
     * This element is also limited to order defaults whose security type lists the "LARGESIZE"
     * order type, unless the default applies to all types.
     */
    private final OdVisibility$VisibilityElement m_acceptLargeSize = new OdVisibility$VisibleAtSectypeForOrderTypeElement(
                                this,
                                new SelectorType[]{SelectorFlags.LARGE_SIZE},
                                    "LARGESIZE");
    /**
     * This element is also shown whenever the order default names any security types and is not
     * marked for all of them.
     */
    private final OdVisibility$VisibilityElement m_quantity = new OdVisibility$VisibleAtSectypeElement(this, null);
    private final OdVisibility$VisibilityElement m_sizeInc = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_bookTraderSizeMultipliers = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_displaySize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.DISPLAY_SIZE});
    private final OdVisibility$VisibilityElement m_rfqSize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.RFQ_SIZE});
    private final OdVisibility$VisibilityElement m_monetaryValue = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_useClosePosition = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_useCumSizeForDepth = new OdVisibility$VisibilityElement(this,
                                new SelectorType[]{SelectorFlags.CUM_SIZE_FOR_DEPTH});
    private final OdVisibility$VisibilityElement m_useRemainTicketSize = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_defaultDisplaySizeTo50PercOfSize = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_reverseBidAsk = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_orderType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_ticketOrderType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_poLimit = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_poStop = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP});
    private final OdVisibility$VisibilityElement m_poStopLimit = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP_LIMIT});
    private final OdVisibility$VisibilityElement m_poOffset = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    /**
     * Relative limit shares the OFFSET tag with the offset fields, so selecting that one tag shows
     * all of them together.
     */
    private final OdVisibility$VisibilityElement m_poRelativeLimit = new OdVisibility$VisibilityElement(this,
                                    new SelectorType[]{SelectorFlags.OFFSET});
    private final OdVisibility$VisibilityElement m_poTrailingAmount = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TRAILING_AMOUNT});
    private final OdVisibility$VisibilityElement m_poTouchedTrigger = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TOUCHED_TRIGGER});
    private final OdVisibility$VisibilityElement m_poDiscretionaryAmount = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.DISCRETIONARY_AMOUNT});
    /**
     * All five scale fields share the SCALE tag, so they are shown or hidden as one group.
     */
    private final OdVisibility$VisibilityElement m_poInitCompSize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_poSubCompSize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_poPriceIncrement = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_poProfitTaker = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_poRestoreSize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    /**
     * The adjustable-stop fields share one tag. enableTag on any of them selects ADJUSTABLE_STOP,
     * which reveals the whole group.
     */
    private final OdVisibility$VisibilityElement m_poAdjustedStopOrderType = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_poAdjustableTrigger = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_poAdjustableStop = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_poAdjustableStopLimit = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_poAdjustableStopTrailingAmount = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_poCloseCurrencyOrderType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_poCloseCurrencyOffset = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final OdVisibility$VisibilityElement m_poRebalanceCashOrderType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_poRebalanceCashOffset = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final OdVisibility$VisibilityElement m_targetOrderType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_targetLimit = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TARGET_LIMIT});
    private final OdVisibility$VisibilityElement m_targetOffset = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final OdVisibility$VisibilityElement m_targetInitCompSize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_targetSubCompSize = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_targetPriceIncrement = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final OdVisibility$VisibilityElement m_attachedStopType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_attachedStop = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP});
    /**
     * This element carries two tags, and either one being selected is enough. enableTag selects
     * only the first, STOP_LIMIT, which also shows the primary stop-limit field.
     */
    private final OdVisibility$VisibilityElement m_attachedStopLimit = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP_LIMIT,
                                            SelectorFlags.ATTACHED_STOP_LIMIT});
    private final OdVisibility$VisibilityElement m_attachedTrailingAmount = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TRAILING_AMOUNT});
    private final OdVisibility$VisibilityElement m_attachedAdjustableTrigger = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_attachedAdjustableStop = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_attachedAdjustableStopLimit = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_attachedAdjustableTrailingAmount = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final OdVisibility$VisibilityElement m_hedgeOrderType = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_hedgeOffset = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final OdVisibility$VisibilityElement m_triggerMethod = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_openClose = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_orderRef = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_clearingAccount = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_commissionPolicy = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_orderOrigin = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_solicitation = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SOLICITATION});
    private final OdVisibility$VisibilityElement m_bypassMarketCap = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_postOnly = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.POST_ONLY});
    private final OdVisibility$VisibilityElement m_indicativeOrder = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.INDICATIVE_ORDER});
    private final OdVisibility$VisibilityElement m_preferSmart = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_noDefDestination = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_routeMarketableToBbo = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_hidden = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_autoCancelParent = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_workThisOrder = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_noneGuaranteed = new OdVisibility$VisibilityElement(this, null);
    /**
     * With no tags, this element is gated only by the "THRUNETPX" order type being listed for the
     * security type, and by the parent rule.
     */
    private final OdVisibility$VisibilityElement m_allowTradeThru = new OdVisibility$VisibleAtSectypeForOrderTypeElement(
                                    this, null, "THRUNETPX");
    private final OdVisibility$VisibilityElement m_oca = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OCA});
    private final OdVisibility$VisibilityElement m_percentage = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_totalValueLimit = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_sizeLimit = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_sizeModificationLimit = new OdVisibility$VisibilityElement(this, null);
    private final OdVisibility$VisibilityElement m_numTicks = new OdVisibility$VisibilityElement(this, null);
    /**
     * The three algo fields share the ALGO tag and appear or disappear together.
     */
    private final OdVisibility$VisibilityElement m_algoTotalValueLimit = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ALGO});
    private final OdVisibility$VisibilityElement m_algoSizeLimit = new OdVisibility$VisibilityElement(this,
                                new SelectorType[]{SelectorFlags.ALGO});
    private final OdVisibility$VisibilityElement m_algoPanel = new OdVisibility$VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ALGO});
    private final OdVisibility$VisibilityElement m_displaySettings = new OdVisibility$VisibilityElement(this, null);

    public OdVisibility$VisibilityElement getTimeInForce() {
        return this.m_timeInForce;
    }

    public OdVisibility$VisibilityElement getStartTime() {
        return this.m_startTime;
    }

    public OdVisibility$VisibilityElement getEndTime() {
        return this.m_endTime;
    }

    public OdVisibility$VisibilityElement getOutsideRth() {
        return this.m_outsideRth;
    }

    public OdVisibility$VisibilityElement getAllowPreopen() {
        return this.m_allowPreopen;
    }

    public OdVisibility$VisibilityElement getIgnoreOpen() {
        return this.m_ignoreOpen;
    }

    public OdVisibility$VisibilityElement getAcceptLargeSize() {
        return this.m_acceptLargeSize;
    }

    public OdVisibility$VisibilityElement getQuantity() {
        return this.m_quantity;
    }

    public OdVisibility$VisibilityElement getSizeInc() {
        return this.m_sizeInc;
    }

    public OdVisibility$VisibilityElement getDisplaySize() {
        return this.m_displaySize;
    }

    public OdVisibility$VisibilityElement getRfqSize() {
        return this.m_rfqSize;
    }

    public OdVisibility$VisibilityElement getMonetaryValue() {
        return this.m_monetaryValue;
    }

    public OdVisibility$VisibilityElement getUseClosePosition() {
        return this.m_useClosePosition;
    }

    public OdVisibility$VisibilityElement getUseCumSizeForDepth() {
        return this.m_useCumSizeForDepth;
    }

    public OdVisibility$VisibilityElement getUseRemainTicketSize() {
        return this.m_useRemainTicketSize;
    }

    public OdVisibility$VisibilityElement getDefaultDisplaySizeTo50PercOfSize() {
        return this.m_defaultDisplaySizeTo50PercOfSize;
    }

    public OdVisibility$VisibilityElement getBookTraderSizeMultipliers() {
        return this.m_bookTraderSizeMultipliers;
    }

    public OdVisibility$VisibilityElement getReverseBidAsk() {
        return this.m_reverseBidAsk;
    }

    public OdVisibility$VisibilityElement getOrderType() {
        return this.m_orderType;
    }

    public OdVisibility$VisibilityElement getTicketOrderType() {
        return this.m_ticketOrderType;
    }

    public OdVisibility$VisibilityElement getPoLimit() {
        return this.m_poLimit;
    }

    public OdVisibility$VisibilityElement getPoStop() {
        return this.m_poStop;
    }

    public OdVisibility$VisibilityElement getPoStopLimit() {
        return this.m_poStopLimit;
    }

    public OdVisibility$VisibilityElement getPoOffset() {
        return this.m_poOffset;
    }

    public OdVisibility$VisibilityElement getPoRelativeLimit() {
        return this.m_poRelativeLimit;
    }

    public OdVisibility$VisibilityElement getPoTrailingAmount() {
        return this.m_poTrailingAmount;
    }

    public OdVisibility$VisibilityElement getPoTouchedTrigger() {
        return this.m_poTouchedTrigger;
    }

    public OdVisibility$VisibilityElement getPoDiscretionaryAmount() {
        return this.m_poDiscretionaryAmount;
    }

    public OdVisibility$VisibilityElement getPoInitCompSize() {
        return this.m_poInitCompSize;
    }

    public OdVisibility$VisibilityElement getPoSubCompSize() {
        return this.m_poSubCompSize;
    }

    public OdVisibility$VisibilityElement getPoPriceIncrement() {
        return this.m_poPriceIncrement;
    }

    public OdVisibility$VisibilityElement getPoProfitTaker() {
        return this.m_poProfitTaker;
    }

    public OdVisibility$VisibilityElement getPoRestoreSize() {
        return this.m_poRestoreSize;
    }

    public OdVisibility$VisibilityElement getPoAdjustedStopOrderType() {
        return this.m_poAdjustedStopOrderType;
    }

    public OdVisibility$VisibilityElement getPoAdjustableTrigger() {
        return this.m_poAdjustableTrigger;
    }

    public OdVisibility$VisibilityElement getPoAdjustableStop() {
        return this.m_poAdjustableStop;
    }

    public OdVisibility$VisibilityElement getPoAdjustableStopLimit() {
        return this.m_poAdjustableStopLimit;
    }

    public OdVisibility$VisibilityElement getPoAdjustableStopTrailingAmount() {
        return this.m_poAdjustableStopTrailingAmount;
    }

    public OdVisibility$VisibilityElement getPoCloseCurrencyOrderType() {
        return this.m_poCloseCurrencyOrderType;
    }

    public OdVisibility$VisibilityElement getPoCloseCurrencyOffset() {
        return this.m_poCloseCurrencyOffset;
    }

    public OdVisibility$VisibilityElement getPoRebalanceCashOrderType() {
        return this.m_poRebalanceCashOrderType;
    }

    public OdVisibility$VisibilityElement getPoRebalanceCashOffset() {
        return this.m_poRebalanceCashOffset;
    }

    public OdVisibility$VisibilityElement getTargetOrderType() {
        return this.m_targetOrderType;
    }

    public OdVisibility$VisibilityElement getTargetLimit() {
        return this.m_targetLimit;
    }

    public OdVisibility$VisibilityElement getTargetOffset() {
        return this.m_targetOffset;
    }

    public OdVisibility$VisibilityElement getTargetInitCompSize() {
        return this.m_targetInitCompSize;
    }

    public OdVisibility$VisibilityElement getTargetSubCompSize() {
        return this.m_targetSubCompSize;
    }

    public OdVisibility$VisibilityElement getTargetPriceIncrement() {
        return this.m_targetPriceIncrement;
    }

    public OdVisibility$VisibilityElement getAttachedStopType() {
        return this.m_attachedStopType;
    }

    public OdVisibility$VisibilityElement getAttachedStop() {
        return this.m_attachedStop;
    }

    public OdVisibility$VisibilityElement getAttachedStopLimit() {
        return this.m_attachedStopLimit;
    }

    public OdVisibility$VisibilityElement getAttachedTrailingAmount() {
        return this.m_attachedTrailingAmount;
    }

    public OdVisibility$VisibilityElement getAttachedAdjustableTrigger() {
        return this.m_attachedAdjustableTrigger;
    }

    public OdVisibility$VisibilityElement getAttachedAdjustableStop() {
        return this.m_attachedAdjustableStop;
    }

    public OdVisibility$VisibilityElement getAttachedAdjustableStopLimit() {
        return this.m_attachedAdjustableStopLimit;
    }

    public OdVisibility$VisibilityElement getAttachedAdjustableTrailingAmount() {
        return this.m_attachedAdjustableTrailingAmount;
    }

    public OdVisibility$VisibilityElement getHedgeOrderType() {
        return this.m_hedgeOrderType;
    }

    public OdVisibility$VisibilityElement getHedgeOffset() {
        return this.m_hedgeOffset;
    }

    public OdVisibility$VisibilityElement getTriggerMethod() {
        return this.m_triggerMethod;
    }

    public OdVisibility$VisibilityElement getOpenClose() {
        return this.m_openClose;
    }

    public OdVisibility$VisibilityElement getOrderRef() {
        return this.m_orderRef;
    }

    public OdVisibility$VisibilityElement getClearingAccount() {
        return this.m_clearingAccount;
    }

    public OdVisibility$VisibilityElement getCommissionPolicy() {
        return this.m_commissionPolicy;
    }

    public OdVisibility$VisibilityElement getOrderOrigin() {
        return this.m_orderOrigin;
    }

    public OdVisibility$VisibilityElement getSolicitation() {
        return this.m_solicitation;
    }

    public OdVisibility$VisibilityElement getBypassMarketCap() {
        return this.m_bypassMarketCap;
    }

    public OdVisibility$VisibilityElement getPostOnly() {
        return this.m_postOnly;
    }

    public OdVisibility$VisibilityElement getIndicativeOrder() {
        return this.m_indicativeOrder;
    }

    public OdVisibility$VisibilityElement getPreferSmart() {
        return this.m_preferSmart;
    }

    public OdVisibility$VisibilityElement getNoDefDestination() {
        return this.m_noDefDestination;
    }

    public OdVisibility$VisibilityElement getRouteMarketableToBbo() {
        return this.m_routeMarketableToBbo;
    }

    public OdVisibility$VisibilityElement getAutoCancelParent() {
        return this.m_autoCancelParent;
    }

    public OdVisibility$VisibilityElement getHidden() {
        return this.m_hidden;
    }

    public OdVisibility$VisibilityElement getWorkThisOrder() {
        return this.m_workThisOrder;
    }

    public OdVisibility$VisibilityElement getNoneGuaranteed() {
        return this.m_noneGuaranteed;
    }

    public OdVisibility$VisibilityElement getAllowTradeThru() {
        return this.m_allowTradeThru;
    }

    public OdVisibility$VisibilityElement getOca() {
        return this.m_oca;
    }

    public OdVisibility$VisibilityElement getAlgoPanel() {
        return this.m_algoPanel;
    }

    public OdVisibility$VisibilityElement getPercentage() {
        return this.m_percentage;
    }

    public OdVisibility$VisibilityElement getTotalValueLimit() {
        return this.m_totalValueLimit;
    }

    public OdVisibility$VisibilityElement getSizeLimit() {
        return this.m_sizeLimit;
    }

    public OdVisibility$VisibilityElement getSizeModificationLimit() {
        return this.m_sizeModificationLimit;
    }

    public OdVisibility$VisibilityElement getNumTicks() {
        return this.m_numTicks;
    }

    public OdVisibility$VisibilityElement getAlgoTotalValueLimit() {
        return this.m_algoTotalValueLimit;
    }

    public OdVisibility$VisibilityElement getAlgoSizeLimit() {
        return this.m_algoSizeLimit;
    }

    public OdVisibility$VisibilityElement getDisplaySettings() {
        return this.m_displaySettings;
    }

    /**
     * Reports whether the order default is visible. With the flags present and no order default,
     * the answer is false rather than an exception.
     */
    public boolean isDefaultVisible() {
        int[] n = AbstractContent.getFlags();
        OrderDefault orderDefault = this.m_orderDefault;
        if (n != null) {
            if (orderDefault == null) {
                return false;
            }
            orderDefault = this.m_orderDefault;
        }
        return orderDefault.isVisible();
    }

    /**
     * Every element resolves selector state and the order-type registry through this one shared
     * session. They are never taken from the order default.
     */
    private static ClientSession createContext() {
        return ClientSession.sharedSession();
    }

    /**
     * The order default may be null. Only the flag-guarded paths handle that case; the other paths
     * dereference it.
     */
    public OdVisibility(OrderDefault orderDefault) {
        this.m_orderDefault = orderDefault;
    }

    /**
     * Static accessor so the element classes can reach the owner's order default.
     */
    static OrderDefault getOrderDefault(OdVisibility visibility) {
        return visibility.m_orderDefault;
    }

    static ClientSession getSharedContext() {
        return createContext();
    }
}
