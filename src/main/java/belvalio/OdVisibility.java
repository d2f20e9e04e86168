/*
 * Decides which order-default settings are shown. It keeps one VisibilityElement per setting in a
 * final field and hands each out through a getter. Each element keeps a back reference to its
 * owning OdVisibility. On every isVisible() call it reads the owner's OrderDefault and the
 * selector state from ClientSession.sharedSession(), so nothing is cached between checks. Elements
 * built with selector tags are gated on whether any of their tags is selected, and enableTag()
 * turns on the first tag. Two subclasses replace isVisible() with checks on the order default's
 * security types and on the order types the registry lists for its security type.
 */
package belvalio;

import feature.selector.SelectorFlags;
import feature.selector.SelectorType;

import jclient.ClientSession;

import java.util.Set;

import jutils.AppUtils;

/**
 * Each instance is tied to the one OrderDefault passed to its constructor, and all of its elements
 * answer against that object.
 */
public class OdVisibility {
    /**
     * Assigned in the constructor body, which runs after every element initializer below. That
     * order is harmless because the elements only store the owner and fetch this value when
     * checked. It may be null: the paths taken when AbstractContent.getFlags() returns an array
     * treat null as not visible.
     */
    private final OrderDefault m_orderDefault;
    /**
     * Elements with null tags always pass the tag test in isVisibleForOrder. When flags are
     * present, their visibility then rests only on the parent rule in isVisibleFromParent.
     */
    private final VisibilityElement m_timeInForce = new VisibilityElement(this, null);
    private final VisibilityElement m_startTime = new VisibilityElement(this, null);
    private final VisibilityElement m_endTime = new VisibilityElement(this, null);
    private final VisibilityElement m_outsideRth = new VisibilityElement(this, null);
    private final VisibilityElement m_allowPreopen = new VisibilityElement(this, null);
    /**
     * With a single tag, this element passes the tag test only while IGNORE_OPEN is selected or,
     * when flags are present, while the order default itself is visible.
     */
    private final VisibilityElement m_ignoreOpen = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.IGNORE_OPEN});
    /**
     * Shown, when flags are present, only if the order default is not for all, the registry's
     * order types for its security type include LARGESIZE, and the inherited checks pass,
     * including the LARGE_SIZE tag test.
     */
    private final VisibilityElement m_acceptLargeSize = new VisibleAtSectypeForOrderTypeElement(
                                this,
                                new SelectorType[]{SelectorFlags.LARGE_SIZE},
                                    "LARGESIZE");
    /**
     * Untagged, so when flags are present it is shown whenever the order default lists security
     * types without being for all; otherwise the parent rule decides.
     */
    private final VisibilityElement m_quantity = new VisibleAtSectypeElement(this, null);
    private final VisibilityElement m_sizeInc = new VisibilityElement(this, null);
    private final VisibilityElement m_bookTraderSizeMultipliers = new VisibilityElement(this, null);
    private final VisibilityElement m_displaySize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.DISPLAY_SIZE});
    private final VisibilityElement m_rfqSize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.RFQ_SIZE});
    private final VisibilityElement m_monetaryValue = new VisibilityElement(this, null);
    private final VisibilityElement m_useClosePosition = new VisibilityElement(this, null);
    private final VisibilityElement m_useCumSizeForDepth = new VisibilityElement(this,
                                new SelectorType[]{SelectorFlags.CUM_SIZE_FOR_DEPTH});
    private final VisibilityElement m_useRemainTicketSize = new VisibilityElement(this, null);
    private final VisibilityElement m_defaultDisplaySizeTo50PercOfSize = new VisibilityElement(this, null);
    private final VisibilityElement m_reverseBidAsk = new VisibilityElement(this, null);
    private final VisibilityElement m_orderType = new VisibilityElement(this, null);
    private final VisibilityElement m_ticketOrderType = new VisibilityElement(this, null);
    private final VisibilityElement m_poLimit = new VisibilityElement(this, null);
    /**
     * STOP is also the tag of m_attachedStop, so one selection passes the tag test for both
     * fields.
     */
    private final VisibilityElement m_poStop = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP});
    private final VisibilityElement m_poStopLimit = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP_LIMIT});
    private final VisibilityElement m_poOffset = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    /**
     * Shares OFFSET with m_poOffset and the close-currency, rebalance-cash, target and hedge
     * offsets, so all of these follow one selector entry.
     */
    private final VisibilityElement m_poRelativeLimit = new VisibilityElement(this,
                                    new SelectorType[]{SelectorFlags.OFFSET});
    private final VisibilityElement m_poTrailingAmount = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TRAILING_AMOUNT});
    private final VisibilityElement m_poTouchedTrigger = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TOUCHED_TRIGGER});
    private final VisibilityElement m_poDiscretionaryAmount = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.DISCRETIONARY_AMOUNT});
    /**
     * SCALE gates five po fields and three target fields together; enableTag on any of them
     * selects the same entry.
     */
    private final VisibilityElement m_poInitCompSize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_poSubCompSize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_poPriceIncrement = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_poProfitTaker = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_poRestoreSize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    /**
     * ADJUSTABLE_STOP gates five po fields and four attached fields, so they appear and disappear
     * as a group.
     */
    private final VisibilityElement m_poAdjustedStopOrderType = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_poAdjustableTrigger = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_poAdjustableStop = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_poAdjustableStopLimit = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_poAdjustableStopTrailingAmount = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_poCloseCurrencyOrderType = new VisibilityElement(this, null);
    private final VisibilityElement m_poCloseCurrencyOffset = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final VisibilityElement m_poRebalanceCashOrderType = new VisibilityElement(this, null);
    private final VisibilityElement m_poRebalanceCashOffset = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final VisibilityElement m_targetOrderType = new VisibilityElement(this, null);
    private final VisibilityElement m_targetLimit = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TARGET_LIMIT});
    private final VisibilityElement m_targetOffset = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final VisibilityElement m_targetInitCompSize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_targetSubCompSize = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_targetPriceIncrement = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SCALE});
    private final VisibilityElement m_attachedStopType = new VisibilityElement(this, null);
    private final VisibilityElement m_attachedStop = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP});
    /**
     * Either STOP_LIMIT or ATTACHED_STOP_LIMIT satisfies the tag test. enableTag selects only
     * STOP_LIMIT, the first entry, which is also m_poStopLimit's tag.
     */
    private final VisibilityElement m_attachedStopLimit = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.STOP_LIMIT,
                                            SelectorFlags.ATTACHED_STOP_LIMIT});
    private final VisibilityElement m_attachedTrailingAmount = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.TRAILING_AMOUNT});
    private final VisibilityElement m_attachedAdjustableTrigger = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_attachedAdjustableStop = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_attachedAdjustableStopLimit = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_attachedAdjustableTrailingAmount = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ADJUSTABLE_STOP});
    private final VisibilityElement m_hedgeOrderType = new VisibilityElement(this, null);
    private final VisibilityElement m_hedgeOffset = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OFFSET});
    private final VisibilityElement m_triggerMethod = new VisibilityElement(this, null);
    private final VisibilityElement m_openClose = new VisibilityElement(this, null);
    private final VisibilityElement m_orderRef = new VisibilityElement(this, null);
    private final VisibilityElement m_clearingAccount = new VisibilityElement(this, null);
    private final VisibilityElement m_commissionPolicy = new VisibilityElement(this, null);
    private final VisibilityElement m_orderOrigin = new VisibilityElement(this, null);
    private final VisibilityElement m_solicitation = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.SOLICITATION});
    private final VisibilityElement m_bypassMarketCap = new VisibilityElement(this, null);
    private final VisibilityElement m_postOnly = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.POST_ONLY});
    private final VisibilityElement m_indicativeOrder = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.INDICATIVE_ORDER});
    private final VisibilityElement m_preferSmart = new VisibilityElement(this, null);
    private final VisibilityElement m_noDefDestination = new VisibilityElement(this, null);
    private final VisibilityElement m_routeMarketableToBbo = new VisibilityElement(this, null);
    private final VisibilityElement m_hidden = new VisibilityElement(this, null);
    private final VisibilityElement m_autoCancelParent = new VisibilityElement(this, null);
    private final VisibilityElement m_workThisOrder = new VisibilityElement(this, null);
    private final VisibilityElement m_noneGuaranteed = new VisibilityElement(this, null);
    /**
     * No tags, so besides the for-all and THRUNETPX registry checks only the parent rule can hide
     * it.
     */
    private final VisibilityElement m_allowTradeThru = new VisibleAtSectypeForOrderTypeElement(
                                    this, null, "THRUNETPX");
    private final VisibilityElement m_oca = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.OCA});
    private final VisibilityElement m_percentage = new VisibilityElement(this, null);
    private final VisibilityElement m_totalValueLimit = new VisibilityElement(this, null);
    private final VisibilityElement m_sizeLimit = new VisibilityElement(this, null);
    private final VisibilityElement m_sizeModificationLimit = new VisibilityElement(this, null);
    private final VisibilityElement m_numTicks = new VisibilityElement(this, null);
    /**
     * The three algo fields share ALGO and show or hide together.
     */
    private final VisibilityElement m_algoTotalValueLimit = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ALGO});
    private final VisibilityElement m_algoSizeLimit = new VisibilityElement(this,
                                new SelectorType[]{SelectorFlags.ALGO});
    private final VisibilityElement m_algoPanel = new VisibilityElement(this,
                                        new SelectorType[]{SelectorFlags.ALGO});
    private final VisibilityElement m_displaySettings = new VisibilityElement(this, null);

    /**
     * Getters return the same element instance on every call, so a setting made on it, such as
     * setSameAsParent, stays with this OdVisibility.
     */
    public VisibilityElement getTimeInForce() {
        return this.m_timeInForce;
    }

    public VisibilityElement getStartTime() {
        return this.m_startTime;
    }

    public VisibilityElement getEndTime() {
        return this.m_endTime;
    }

    public VisibilityElement getOutsideRth() {
        return this.m_outsideRth;
    }

    public VisibilityElement getAllowPreopen() {
        return this.m_allowPreopen;
    }

    public VisibilityElement getIgnoreOpen() {
        return this.m_ignoreOpen;
    }

    public VisibilityElement getAcceptLargeSize() {
        return this.m_acceptLargeSize;
    }

    public VisibilityElement getQuantity() {
        return this.m_quantity;
    }

    public VisibilityElement getSizeInc() {
        return this.m_sizeInc;
    }

    public VisibilityElement getDisplaySize() {
        return this.m_displaySize;
    }

    public VisibilityElement getRfqSize() {
        return this.m_rfqSize;
    }

    public VisibilityElement getMonetaryValue() {
        return this.m_monetaryValue;
    }

    public VisibilityElement getUseClosePosition() {
        return this.m_useClosePosition;
    }

    public VisibilityElement getUseCumSizeForDepth() {
        return this.m_useCumSizeForDepth;
    }

    public VisibilityElement getUseRemainTicketSize() {
        return this.m_useRemainTicketSize;
    }

    public VisibilityElement getDefaultDisplaySizeTo50PercOfSize() {
        return this.m_defaultDisplaySizeTo50PercOfSize;
    }

    public VisibilityElement getBookTraderSizeMultipliers() {
        return this.m_bookTraderSizeMultipliers;
    }

    public VisibilityElement getReverseBidAsk() {
        return this.m_reverseBidAsk;
    }

    public VisibilityElement getOrderType() {
        return this.m_orderType;
    }

    public VisibilityElement getTicketOrderType() {
        return this.m_ticketOrderType;
    }

    public VisibilityElement getPoLimit() {
        return this.m_poLimit;
    }

    public VisibilityElement getPoStop() {
        return this.m_poStop;
    }

    public VisibilityElement getPoStopLimit() {
        return this.m_poStopLimit;
    }

    public VisibilityElement getPoOffset() {
        return this.m_poOffset;
    }

    public VisibilityElement getPoRelativeLimit() {
        return this.m_poRelativeLimit;
    }

    public VisibilityElement getPoTrailingAmount() {
        return this.m_poTrailingAmount;
    }

    public VisibilityElement getPoTouchedTrigger() {
        return this.m_poTouchedTrigger;
    }

    public VisibilityElement getPoDiscretionaryAmount() {
        return this.m_poDiscretionaryAmount;
    }

    public VisibilityElement getPoInitCompSize() {
        return this.m_poInitCompSize;
    }

    public VisibilityElement getPoSubCompSize() {
        return this.m_poSubCompSize;
    }

    public VisibilityElement getPoPriceIncrement() {
        return this.m_poPriceIncrement;
    }

    public VisibilityElement getPoProfitTaker() {
        return this.m_poProfitTaker;
    }

    public VisibilityElement getPoRestoreSize() {
        return this.m_poRestoreSize;
    }

    public VisibilityElement getPoAdjustedStopOrderType() {
        return this.m_poAdjustedStopOrderType;
    }

    public VisibilityElement getPoAdjustableTrigger() {
        return this.m_poAdjustableTrigger;
    }

    public VisibilityElement getPoAdjustableStop() {
        return this.m_poAdjustableStop;
    }

    public VisibilityElement getPoAdjustableStopLimit() {
        return this.m_poAdjustableStopLimit;
    }

    public VisibilityElement getPoAdjustableStopTrailingAmount() {
        return this.m_poAdjustableStopTrailingAmount;
    }

    public VisibilityElement getPoCloseCurrencyOrderType() {
        return this.m_poCloseCurrencyOrderType;
    }

    public VisibilityElement getPoCloseCurrencyOffset() {
        return this.m_poCloseCurrencyOffset;
    }

    public VisibilityElement getPoRebalanceCashOrderType() {
        return this.m_poRebalanceCashOrderType;
    }

    public VisibilityElement getPoRebalanceCashOffset() {
        return this.m_poRebalanceCashOffset;
    }

    public VisibilityElement getTargetOrderType() {
        return this.m_targetOrderType;
    }

    public VisibilityElement getTargetLimit() {
        return this.m_targetLimit;
    }

    public VisibilityElement getTargetOffset() {
        return this.m_targetOffset;
    }

    public VisibilityElement getTargetInitCompSize() {
        return this.m_targetInitCompSize;
    }

    public VisibilityElement getTargetSubCompSize() {
        return this.m_targetSubCompSize;
    }

    public VisibilityElement getTargetPriceIncrement() {
        return this.m_targetPriceIncrement;
    }

    public VisibilityElement getAttachedStopType() {
        return this.m_attachedStopType;
    }

    public VisibilityElement getAttachedStop() {
        return this.m_attachedStop;
    }

    public VisibilityElement getAttachedStopLimit() {
        return this.m_attachedStopLimit;
    }

    public VisibilityElement getAttachedTrailingAmount() {
        return this.m_attachedTrailingAmount;
    }

    public VisibilityElement getAttachedAdjustableTrigger() {
        return this.m_attachedAdjustableTrigger;
    }

    public VisibilityElement getAttachedAdjustableStop() {
        return this.m_attachedAdjustableStop;
    }

    public VisibilityElement getAttachedAdjustableStopLimit() {
        return this.m_attachedAdjustableStopLimit;
    }

    public VisibilityElement getAttachedAdjustableTrailingAmount() {
        return this.m_attachedAdjustableTrailingAmount;
    }

    public VisibilityElement getHedgeOrderType() {
        return this.m_hedgeOrderType;
    }

    public VisibilityElement getHedgeOffset() {
        return this.m_hedgeOffset;
    }

    public VisibilityElement getTriggerMethod() {
        return this.m_triggerMethod;
    }

    public VisibilityElement getOpenClose() {
        return this.m_openClose;
    }

    public VisibilityElement getOrderRef() {
        return this.m_orderRef;
    }

    public VisibilityElement getClearingAccount() {
        return this.m_clearingAccount;
    }

    public VisibilityElement getCommissionPolicy() {
        return this.m_commissionPolicy;
    }

    public VisibilityElement getOrderOrigin() {
        return this.m_orderOrigin;
    }

    public VisibilityElement getSolicitation() {
        return this.m_solicitation;
    }

    public VisibilityElement getBypassMarketCap() {
        return this.m_bypassMarketCap;
    }

    public VisibilityElement getPostOnly() {
        return this.m_postOnly;
    }

    public VisibilityElement getIndicativeOrder() {
        return this.m_indicativeOrder;
    }

    public VisibilityElement getPreferSmart() {
        return this.m_preferSmart;
    }

    public VisibilityElement getNoDefDestination() {
        return this.m_noDefDestination;
    }

    public VisibilityElement getRouteMarketableToBbo() {
        return this.m_routeMarketableToBbo;
    }

    public VisibilityElement getAutoCancelParent() {
        return this.m_autoCancelParent;
    }

    public VisibilityElement getHidden() {
        return this.m_hidden;
    }

    public VisibilityElement getWorkThisOrder() {
        return this.m_workThisOrder;
    }

    public VisibilityElement getNoneGuaranteed() {
        return this.m_noneGuaranteed;
    }

    public VisibilityElement getAllowTradeThru() {
        return this.m_allowTradeThru;
    }

    public VisibilityElement getOca() {
        return this.m_oca;
    }

    public VisibilityElement getAlgoPanel() {
        return this.m_algoPanel;
    }

    public VisibilityElement getPercentage() {
        return this.m_percentage;
    }

    public VisibilityElement getTotalValueLimit() {
        return this.m_totalValueLimit;
    }

    public VisibilityElement getSizeLimit() {
        return this.m_sizeLimit;
    }

    public VisibilityElement getSizeModificationLimit() {
        return this.m_sizeModificationLimit;
    }

    public VisibilityElement getNumTicks() {
        return this.m_numTicks;
    }

    public VisibilityElement getAlgoTotalValueLimit() {
        return this.m_algoTotalValueLimit;
    }

    public VisibilityElement getAlgoSizeLimit() {
        return this.m_algoSizeLimit;
    }

    public VisibilityElement getDisplaySettings() {
        return this.m_displaySettings;
    }

    /**
     * Reports whether the owned order default is visible; elements use the same test inside
     * isVisibleForOrder.
     */
    public boolean isDefaultVisible() {
        int[] n = AbstractContent.getFlags();
        OrderDefault orderDefault = this.m_orderDefault;
        // When flags are present, a null order default yields false instead of being dereferenced.
        // Otherwise the answer is orderDefault.isVisible() directly.
        if (n != null) {
            if (orderDefault == null) {
                return false;
            }
            orderDefault = this.m_orderDefault;
        }
        return orderDefault.isVisible();
    }

    /**
     * Each call asks ClientSession.sharedSession() afresh, so selector state and the order-type
     * registry are read at check time rather than held by this object.
     */
    private static ClientSession createContext() {
        return ClientSession.sharedSession();
    }

    /**
     * Field initializers have already run at this point, so every element exists and points at
     * this object before m_orderDefault is set.
     */
    public OdVisibility(OrderDefault orderDefault) {
        this.m_orderDefault = orderDefault;
    }

    /**
     * Static accessor the nested element classes use to read the owner's order default at check
     * time rather than copying it at construction.
     */
    static OrderDefault getOrderDefault(OdVisibility visibility) {
        return visibility.m_orderDefault;
    }

    /**
     * Route through which all elements reach the selector state and the order-type registry.
     */
    static ClientSession getSharedContext() {
        return createContext();
    }

    /**
     * One visibility switch for a setting. It combines a tag test against the shared selector
     * state with a parent rule driven by m_sameAsParent.
     */
    public static class VisibilityElement {

        /**
         * Null means no tag gate. A non-null array must have at least one entry, because enableTag
         * reads index 0.
         */
        private final SelectorType[] m_tags;
        /**
         * False by default, so an element whose order default has a parent stays visible until
         * setSameAsParent(true) is called.
         */
        private boolean m_sameAsParent;
        /**
         * The owning OdVisibility, read through getOrderDefault on every check; the subclasses
         * declare their own field holding the same reference.
         */
        final OdVisibility owner;

        /**
         * Only isVisibleFromParent reads this flag, and it matters only while the order default
         * has a parent.
         */
        public void setSameAsParent(boolean sameAsParent) {
            this.m_sameAsParent = sameAsParent;
        }



        VisibilityElement(OdVisibility owner, SelectorType[] tags) {
            this.owner = owner;
            this.m_tags = tags;
        }

        /**
         * When flags are present, the result is isVisibleForOrder() AND isVisibleFromParent(),
         * evaluated in that order. For example, a tagged element with its tag selected, under an
         * order default that has a parent and with sameAsParent true, passes the first test and
         * fails the second, so it is hidden.
         */
        public boolean isVisible() {
            int[] n = AbstractContent.getFlags();
            boolean isVisible = isVisibleForOrder();
            // The parent rule is consulted only when flags are present and the tag test passed;
            // without flags the tag test alone decides.
            if (n != null) {
                if (!isVisible) {
                    return false;
                }
                isVisible = isVisibleFromParent();
            }
            // Both returns give the same value; the outcome was already fixed above.
            if (n == null) {
                return isVisible;
            }
            return isVisible;
        }

        // Hidden only when the order default has a parent and this element follows the parent.
        private boolean isVisibleFromParent() {
            int[] n = AbstractContent.getFlags();
            OrderDefault orderDefault = OdVisibility.getOrderDefault(this.owner);
            boolean hasParent;
            // When flags are present, a null order default counts as having no parent. Without
            // flags the order default must be non-null.
            if (n != null) {
                if (orderDefault == null) {
                    hasParent = false;
                } else {
                    orderDefault = OdVisibility.getOrderDefault(this.owner);
                    hasParent = orderDefault.hasParent();
                }
            } else {
                hasParent = orderDefault.hasParent();
            }
            boolean shouldBeRestricted = hasParent;
            // When flags are present and there is no parent, the element is visible outright,
            // whatever m_sameAsParent holds.
            if (n != null) {
                if (!shouldBeRestricted) {
                    return true;
                }
                shouldBeRestricted = this.m_sameAsParent;
            }
            // When flags are present and there is a parent, the result is the negation of
            // m_sameAsParent: true gives false (hidden), false gives true. Without flags,
            // hasParent is returned unnegated.
            if (n != null) {
                shouldBeRestricted = !shouldBeRestricted;
            }
            return shouldBeRestricted;
        }

        // Visible without tags, with a selected tag, or when the order default itself is visible.
        private boolean isVisibleForOrder() {
            int[] n = AbstractContent.getFlags();
            // The order default's own visibility serves as a fallback for tagged elements whose
            // tags are all unselected.
            OrderDefault orderDefault = OdVisibility.getOrderDefault(this.owner);
            boolean orderVisible;
            if (n != null) {
                if (orderDefault == null) {
                    orderVisible = false;
                } else {
                    orderDefault = OdVisibility.getOrderDefault(this.owner);
                    orderVisible = orderDefault.isVisible();
                }
            } else {
                orderVisible = orderDefault.isVisible();
            }
            boolean isVisible;
            // Untagged elements skip the selector lookup entirely and pass.
            if (this.m_tags == null) {
                isVisible = true;
            } else {
                // True if at least one tag in the array is currently selected in the shared
                // session's selector state.
                isVisible = OdVisibility.getSharedContext().getSelectorState().isAnySelected(this.m_tags);
                // When flags are present, a tagged element passes if a tag is selected or the
                // order default is visible. For example, with no tag selected and the order
                // default visible it passes; with neither it fails. Without flags the selection
                // result alone is returned.
                if (n != null) {
                    if (!isVisible && !orderVisible) {
                        return false;
                    }
                    isVisible = true;
                }
            }
            return isVisible;
        }

        /**
         * Selects the element's first tag unless the selection is locked
         * or one of its tags is already selected.
         */
        public void enableTag() {
            int[] n = AbstractContent.getFlags();
            // Untagged elements have nothing to select, so the call does nothing.
            if (this.m_tags != null) {
                // A locked selector state stops the call before any selection is attempted.
                boolean skip = OdVisibility.getSharedContext().getSelectorState().isLocked();
                // When flags are present, the call also stops if any tag is already selected,
                // which keeps an existing choice among several tags. Without flags only the lock
                // is checked.
                if (n != null) {
                    if (skip) {
                        return;
                    }
                    skip = OdVisibility.getSharedContext().getSelectorState().isAnySelected(this.m_tags);
                }
                if (!skip) {
                    // Only the first tag is turned on. For m_attachedStopLimit that is STOP_LIMIT,
                    // which also passes the tag test of m_poStopLimit.
                    OdVisibility.getSharedContext().getSelectorState().setSelected(this.m_tags[0], true);
                }
            }
        }


    }

    /**
     * Variant whose visibility first depends on whether the order default lists any security types
     * and whether it applies to all.
     */
    public static class VisibleAtSectypeElement extends VisibilityElement {
        /**
         * Set to the same object as the inherited owner; this class reads its own copy.
         */
        final OdVisibility owner;

        VisibleAtSectypeElement(OdVisibility owner, SelectorType[] tags) {
            super(owner, tags);
            this.owner = owner;
        }

        @Override
        public boolean isVisible() {
            int[] n = AbstractContent.getFlags();
            // The order default must be non-null here, since getSecTypes() is called on it with no
            // check.
            boolean isVisible = AppUtils.isNotEmpty(OdVisibility.getOrderDefault(this.owner).getSecTypes());
            // When flags are present, non-empty security types on an order default that is not for
            // all make the element visible outright. Example: secTypes non-empty and isForAll()
            // false gives true. Empty secTypes, or isForAll() true, falls through to the inherited
            // tag and parent checks.
            if (n != null) {
                if (isVisible) {
                    isVisible = OdVisibility.getOrderDefault(this.owner).isForAll();
                    if (!isVisible) {
                        return true;
                    }
                }
                isVisible = super.isVisible();
            }
            // Without flags the result is simply whether the security-type collection is
            // non-empty.
            return isVisible;
        }
    }

    /**
     * Variant shown only when the registry's order types for the order default's security type
     * include a named order type.
     */
    public static class VisibleAtSectypeForOrderTypeElement
        extends VisibilityElement {
        /**
         * Order type name looked up in the registry's set; fixed at construction, for example
         * LARGESIZE or THRUNETPX.
         */
        private String orderTypeName;
        /**
         * Same reference as the inherited owner field.
         */
        final OdVisibility owner;

        VisibleAtSectypeForOrderTypeElement(OdVisibility owner, SelectorType[] tags,
                String orderType) {
            super(owner, tags);
            this.owner = owner;
            this.orderTypeName = orderType;
        }

        @Override
        public boolean isVisible() {
            int[] n = AbstractContent.getFlags();
            // The registry lookup runs on every call, before the for-all check, and may return
            // null. The order default must be non-null here.
            Set orderTypes = OdVisibility.getSharedContext().getOrderTypeRegistry()
                    .getOrderTypes(OdVisibility.getOrderDefault(this.owner).getSecType());
            boolean isVisible = OdVisibility.getOrderDefault(this.owner).isForAll();
            // When flags are present, three conditions must all hold, in this order: the order
            // default is not for all, a non-null registry set contains orderTypeName, and the
            // inherited isVisible() passes. Any failure ends in false.
            if (n != null) {
                if (!isVisible) {
                    Set container = orderTypes;
                    // A null set means no order types are known for that security type, so the
                    // element stays hidden.
                    if (container != null) {
                        isVisible = container.contains(this.orderTypeName);
                        if (isVisible) {
                            isVisible = super.isVisible();
                            if (isVisible) {
                                return true;
                            }
                        }
                    }
                }
                // Reached for a for-all order default, a missing or non-matching order type, or a
                // failed inherited check; for-all defaults therefore never show this element when
                // flags are present.
                isVisible = false;
            }
            // Without flags the result is isForAll() itself.
            return isVisible;
        }
    }
}
