/*
 * Builds ContractParameterIf views for the price scan. A contract is looked up first in the
 * analyzer's wrapper and then in the session's registry. Param answers each query from that data
 * and falls back to fixed values (conid label, USD, multiplier 1, no expiry) when no valid
 * contract was found.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;

import feature.spreadanalyzer.SpreadAnalyzerEcsWrapper;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.PositionType;

import sollerex.ContractParameterIf;

/** Finds the session's contracts by conid and describes them to the price scan. */
final class ContractResolver {
    private ContractResolver() {
    }

    /** The session's contract with this conid, {@link MarketData#INVALID} when it holds none. */
    static MarketData findContract(ContractID conid) {
        ClientSession session = ClientSession.instance();
        // No conid or no session gives INVALID instead of null, so callers test the result with
        // isInvalid.
        MarketData data = (conid == null || session == null) ? null : session.getMarketDataRegistry().getMarketData(conid.getConid());
        return (data == null) ? MarketData.INVALID : data;
    }

    static ContractParameterIf createContractParam(SpreadAnalyzerEcsWrapper spreadAnalyzer, ContractID conid, PositionType positionType, String sectype) {
        MarketData data = spreadAnalyzer.getContract(Integer.valueOf(conid.getConid()));
        // Falls back to the session registry only when the wrapper's contract is invalid.
        return new Param(conid, MarketData.isInvalid(data) ? findContract(conid) : data, sectype);
    }

    private static final class Param implements ContractParameterIf {
        private final ContractID m_conid;
        private final MarketData m_data;
        private final String m_secType;

        Param(ContractID conid, MarketData data, String secType) {
            m_conid = conid;
            m_data = data;
            m_secType = secType;
        }

        private boolean hasData() {
            return !MarketData.isInvalid(m_data);
        }

        @Override
        public ContractID getConid() {
            return m_conid;
        }

        @Override
        public String getLabel() {
            return hasData() ? m_data.getSymbol() : m_conid.toString();
        }

        @Override
        public Contract.AssetType getAssetType() {
            try {
                // An unknown name and a null sec type both end as UNKNOWN, since Enum.valueOf
                // throws a RuntimeException for each.
                return Contract.AssetType.valueOf(m_secType);
            } catch (RuntimeException e) {
                return Contract.AssetType.UNKNOWN;
            }
        }

        @Override
        public Currency getCurrency() {
            return hasData() ? Currency.valueOf(m_data.getCurrency()) : Currency.USD;
        }

        @Override
        public double getMultiplier() {
            return hasData() ? m_data.getMultiplier() : 1;
        }

        @Override
        public ContractID getUnderlyingConid() {
            MarketData under = hasData() ? m_data.getUnderlying() : null;
            // An underlying that isInvalid rejects gives INVALID_CONID.
            return MarketData.isInvalid(under) ? ContractID.INVALID_CONID : new ContractID(under.getConid());
        }

        @Override
        public ContractParameterIf getGenericUltimateUnderlying() {
            MarketData under = hasData() ? m_data.getUnderlying() : null;
            if (MarketData.isInvalid(under))
                return this;
            // Recurses up the underlying chain, using each level's own sec type, until a level has
            // no valid underlying; for example, an option on a future on an index returns the
            // index's Param.
            return new Param(new ContractID(under.getConid()), under, under.getSecType()).getGenericUltimateUnderlying();
        }

        @Override
        public Expiry getExpiry() {
            String expiry = hasData() ? m_data.expiry() : null;
            // An empty or missing expiry means no expiry; a present one is read in Expiry.ESTZONE.
            return (expiry == null || expiry.isEmpty()) ? null : new Expiry(expiry, Expiry.ESTZONE);
        }

        @Override
        public Expiry getRealExpirationTime() {
            return getExpiry();
        }

        @Override
        public boolean hasEconomicValueRule() {
            // Every contract reports no economic value rule and, below, a beta of 1 against any
            // reference contract.
            return false;
        }

        @Override
        public double getBeta(ContractID referenceConid) {
            return 1.0;
        }
    }
}
