/*
 * Creates delta-neutral orders. It holds the market data, the underlying and combo legs, and the
 * delta and underlying price that come back from validation. applyDeltaNeutral stores those
 * values, multiplies the price by the underlying's market-rule scale, marks validation as received
 * and refreshes the leg definition data. It then passes the values to the session's delta-neutral
 * handler. resetDeltaNeutralData clears the flag and the combo info, and getScaledUnderlyingPrice
 * divides the stored price by the same scale.
 */
package jclient;

import jcomb.DeltaNeutralCombLegDefData;

import jextend.DeltaNeutralHandler;
import jextend.ExtendManager;

import jfix.ComboLegInfo;

import jmarketrules.ContractPriceFormatRule;

import jsecdef.ComboLeg;

import jutils.AppUtils;

import trader.order.OrderConstants;

public class DeltaNeutralOrderCreator extends OrderCreator {
    private ComboLeg m_comboSecDef;
    
    private ComboLeg m_underlyingSecDef;
    private MarketData m_ec;
    
    private DeltaNeutralCombLegDefData m_deltaNeutralCombLegDefData;
    
    private double m_comboDelta = 0;
    private double m_underlyingPrice = 0;
    
    /**
     * Set to true by applyDeltaNeutral and cleared by resetDeltaNeutralData.
     */
    private boolean m_hasValidateComeBack;

    public boolean getHasValidateComeBack() {
        return m_hasValidateComeBack;
    }

    public double getComboDelta() {
        return m_comboDelta;
    }    

    public double getUnderlyingPrice() {
        return m_underlyingPrice;
    }

    public DeltaNeutralCombLegDefData getDeltaNeutralCombLegDefData() {
        return m_deltaNeutralCombLegDefData;
    }
    
    public MarketData getEc() {
        return m_ec;
    }

    public ComboLeg getComboSecDef() {
        return m_comboSecDef;
    }

    public ComboLeg getUnderlyingSecDef() {
        return m_underlyingSecDef;
    }
    
    public void setUnderlyingPrice(double price) {
        m_underlyingPrice = price;
    }

    public DeltaNeutralOrderCreator(MarketData ec, ComboLeg underlyingSecDef, ComboLeg comboSecDef) {
        super(OrderConstants.DELTA_NEUTRAL);
        m_ec = ec;
        m_comboSecDef = comboSecDef;
        m_underlyingSecDef = underlyingSecDef;
        // The leg definition data takes a reference to this creator and is built after the other
        // fields are assigned.
        m_deltaNeutralCombLegDefData = new DeltaNeutralCombLegDefData(this);
    }

    public DeltaNeutralHandler getDeltaNeutralHandler() {
        ExtendManager xm = JConQueryTool.getSessionContext().getExtendManager();
        // Returns null when delta-neutral is off or the session has no extend manager; otherwise
        // it looks the handler up by this order's key.
        return (isDeltaNeutralEnabled() && xm != null) ? xm.getHandler(getOrderKey()) : null;
    }
    
    public void resetDeltaNeutralData() {
        m_hasValidateComeBack = false;
        if (m_deltaNeutralCombLegDefData != null) {
            m_deltaNeutralCombLegDefData.setComboInfo((ComboLegInfo) null);
        }
    }

    /**
     * Divides the stored price by the rule scale; for example, a stored 5000 with scale 100 gives
     * 50. If there is no rule, or the price is not valid, it logs the same warning and returns the
     * stored price unchanged.
     */
    public double getScaledUnderlyingPrice() {
        double undPrice = m_underlyingPrice;
        ContractPriceFormatRule rule = null;
        if (m_underlyingSecDef != null) {
            rule = JConQueryTool.getSessionContext().getMarketRules().findRule(m_underlyingSecDef.getSecType(),
                m_underlyingSecDef.getExchange());
        }
        if (rule != null) {
            if (AppUtils.isValidPrice(m_underlyingPrice)) {
                undPrice = m_underlyingPrice / rule.getScale();
            } else {
                AppUtils.logWarning("no mkt rule for DN underlying");
            }
        } else {
            AppUtils.logWarning("no mkt rule for DN underlying");
        }
        return undPrice;
    }

    public void applyDeltaNeutral(ComboLegInfo comboLegInfo, double comboDelta, double underlyingPrice) {
        m_comboDelta = comboDelta;
        m_underlyingPrice = underlyingPrice;
        if (m_underlyingSecDef != null) {
            ContractPriceFormatRule mrule = JConQueryTool.getSessionContext().getMarketRules()
                    .findRule(m_underlyingSecDef.getSecType(), m_underlyingSecDef.getExchange());
    
            if (mrule != null) {
                // Stores the price multiplied by the scale; for example, 50 with scale 100 is kept
                // as 5000.
                m_underlyingPrice *= mrule.getScale();
            } else {
                AppUtils.logWarning("no mkt rule for DN underlying");
            }
        }
        m_hasValidateComeBack = true;
        // The cache is cleared before the new combo info is set.
        m_deltaNeutralCombLegDefData.clearCache();
        m_deltaNeutralCombLegDefData.setComboInfo(comboLegInfo);
        DeltaNeutralHandler handler = getDeltaNeutralHandler();
        if (handler != null) {
            // The handler gets the price as it was passed in, not the scaled stored value.
            handler.apply(getRequestId(), m_underlyingSecDef.getSecType(), comboDelta, underlyingPrice);
        }
    }
    public void setComboDelta(double comboDelta) {
        m_comboDelta = comboDelta;
    }
    
}
