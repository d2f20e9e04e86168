/*
 * Bundles one analysis' scan inputs in final fields set once by the constructor and read through
 * package getters. SpreadScans builds one with no expected half range, an INVALID reference
 * contract, the multiplier included, a common greek multiplier of 1 and no volatility variation.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.jolt.ref.time.Expiry;

import jclient.MarketData;

/** What a spread analysis scans: its expiry, domain range, selected underlying and reference contract. */
final class RiskNavigatorAnalysisParameters {
    private final Expiry m_expiry;
    /**
     * SpreadScans passes its domain here, for example 15 for the underlying moved up to 15 percent
     * either side.
     */
    private final double m_domainRangeChangePercentage;
    /**
     * May be null, as SpreadScans passes it; the getter returns this same array, so any caller's
     * writes show in every reader.
     */
    private final double[] m_expectedHalfDomainRange;
    private final MarketData m_selectedUnderlying;
    private final MarketData m_referenceContract;
    private final boolean m_contractMultiplierIncluded;
    private final double m_commonGreekMultiplier;
    private final boolean m_volatilityVariationRequested;

    RiskNavigatorAnalysisParameters(Expiry expiry, double domainRangeChangePercentage, double[] expectedHalfDomainRange,
            MarketData selectedUnderlying, MarketData referenceContract, boolean contractMultiplierIncluded,
            double commonGreekMultiplier, boolean volatilityVariationRequested) {
        m_expiry = expiry;
        m_domainRangeChangePercentage = domainRangeChangePercentage;
        m_expectedHalfDomainRange = expectedHalfDomainRange;
        m_selectedUnderlying = selectedUnderlying;
        m_referenceContract = referenceContract;
        m_contractMultiplierIncluded = contractMultiplierIncluded;
        m_commonGreekMultiplier = commonGreekMultiplier;
        m_volatilityVariationRequested = volatilityVariationRequested;
    }

    Expiry getExpiry() {
        return m_expiry;
    }

    double getDomainRangeChangePercentage() {
        return m_domainRangeChangePercentage;
    }

    double[] getExpectedHalfDomainRange() {
        return m_expectedHalfDomainRange;
    }

    MarketData getSelectedUnderlying() {
        return m_selectedUnderlying;
    }

    MarketData getReferenceContract() {
        return m_referenceContract;
    }

    boolean isContractMultiplierIncluded() {
        return m_contractMultiplierIncluded;
    }

    double getCommonGreekMultiplier() {
        return m_commonGreekMultiplier;
    }

    boolean isVolatilityVariationRequested() {
        return m_volatilityVariationRequested;
    }
}
