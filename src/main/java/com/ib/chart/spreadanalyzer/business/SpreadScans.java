/*
 * Turns a strategy into an aggregated price scan request. start registers the underlying and each
 * leg in an ECS wrapper, gathers their prices plus options' implied volatilities and dividend
 * yields, wraps the legs as positions, and sends the request with a new ScanGroup as listener.
 * portfolioLegs builds legs from the session's position messages, ready to pass to start.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;

import feature.spreadanalyzer.SpreadAnalyzerEcsWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import optionmodel.ModelInputs;
import optionmodel.OptionModel;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.ContractPrices;

import jfix.FixMessage;
import jfix.FixTags;

import sollerex.BasicPositionIf;
import sollerex.PricescanControlIf;

/** Starts the price scans of a spread analysis: the legs of a strategy over the range of their underlying, valued at an expiry. */
public final class SpreadScans {
    /**
     * Passed unchanged to every SpreadPricescanRequest that start builds.
     */
    private static final int HALF_GRID_COUNT = 10;
    /**
     * The position message field that portfolioLegs reads as each position's size.
     */
    private static final int QUANTITY = 53;

    private SpreadScans() {
    }

    /**
     * Aggregates the legs (contract and signed size) over their underlying moved up to domain percent either side,
     * valued at the expiry (today's for none); the returned group hears the scans.
     */
    public static ScanGroup start(MarketData underlying, Map<MarketData, Double> legs, Expiry expiry, Expiry pairedExpiry, double domain) {
        // The group is both returned and handed to the request as its listener, so its subscribers
        // get the scans.
        ScanGroup group = new ScanGroup(underlying, expiry, pairedExpiry, domain);
        SpreadAnalyzerEcsWrapper contracts = new SpreadAnalyzerEcsWrapper();
        contracts.addContract(underlying.getConid(), underlying);
        List<BasicPositionIf> positions = new ArrayList<>();
        // the legs' quotes: their prices, and for options the volatility they imply and their underlying's model yield
        Map<ContractID, Map<String, Double>> yields = new HashMap<>();
        Map<ContractID, Double> prices = new HashMap<>();
        Map<MarketData, VolatilityEntry> volatilities = new HashMap<>();
        // The underlying's price goes in first; a leg on the same contract overwrites it with the
        // same priceOf value.
        prices.put(new ContractID(underlying.getConid()), ContractPrices.priceOf(underlying));
        for (Map.Entry<MarketData, Double> leg : legs.entrySet()) {
            MarketData data = leg.getKey();
            contracts.addContract(data.getConid(), data);
            positions.add(new Leg(data, underlying, leg.getValue()));
            prices.put(new ContractID(data.getConid()), ContractPrices.priceOf(data));
            OptionModel model = data.getOptionModel();
            // Only contracts with an option model get a volatility and a yield; the volatility is
            // solved from the leg's current price and its model inputs.
            if (model != null) {
                ModelInputs inputs = data.getModelInput();
                volatilities.put(data, new VolatilityEntry(model.getVolatilitySolver().impliedVolatility(ContractPrices.priceOf(data), inputs)));
                // Keyed by underlying conid, then by the first eight characters of the leg's
                // expiry, so legs sharing both share one slot and the last leg's yield stays.
                yields.computeIfAbsent(new ContractID(data.getUnderlying().getConid()), conid -> new HashMap<>())
                        .put(data.expiry().substring(0, 8), inputs.dividendYield());
            }
        }
        RiskNavigatorAnalysisParameters params = new RiskNavigatorAnalysisParameters(expiry, domain, null, underlying, MarketData.INVALID,
                true, 1, false);
        PricescanControlIf.request(new SpreadPricescanRequest(yields, contracts, params, prices, positions, volatilities, HALF_GRID_COUNT), group);
        return group;
    }

    /** The account's (none: the session's) positions in the underlying and in contracts on it, as legs of their sizes. */
    public static Map<MarketData, Double> portfolioLegs(MarketData underlying, String account) {
        ClientSession session = ClientSession.getInstance();
        Map<MarketData, Double> legs = new LinkedHashMap<>();
        // Each message's contract is found by conid, and a missing conid reads as 0.
        for (FixMessage position : session.getPositionMessages()) {
            MarketData data = session.getMarketData(position.getInt(FixTags.CONID, 0));
            String held = position.getString(FixTags.ACCOUNT, null);
            // Messages without an account count for any account, and a null account compares with
            // the session's account id; a contract qualifies when it is the underlying or its
            // underlying is.
            if ((held == null || held.equals(account == null ? session.getAccountId() : account)) && !MarketData.isNullOrEmpty(data)
                    && (data.getConid() == underlying.getConid() || data.getUnderlying().getConid() == underlying.getConid())) {
                // Sizes of a repeated contract add up, so messages of 3 and -1 for one option give
                // a leg of 2; the LinkedHashMap keeps first-seen order.
                legs.merge(data, position.getDouble(QUANTITY, 0), Double::sum);
            }
        }
        return legs;
    }

    /** One leg as the aggregation reads it. */
    private static final class Leg implements BasicPositionIf {
        private final MarketData m_contract;
        private final MarketData m_underlying;
        private final double m_size;

        Leg(MarketData contract, MarketData underlying, double size) {
            m_contract = contract;
            m_underlying = underlying;
            m_size = size;
        }

        @Override
        public String getParentComboKeyId() {
            return null;
        }

        @Override
        public ContractID getConid() {
            return new ContractID(m_contract.getConid());
        }

        @Override
        public ContractID getGenericUltimateUnderid() {
            // Every leg names the analysis underlying as its ultimate underlying, whatever its
            // contract's own underlying is.
            return new ContractID(m_underlying.getConid());
        }

        @Override
        public Contract.AssetType getAssetType() {
            try {
                return Contract.AssetType.valueOf(m_contract.getSecType());
            } catch (RuntimeException e) {
                return Contract.AssetType.UNKNOWN;
            }
        }

        @Override
        public double getMultiplier() {
            // A zero or negative multiplier counts as 1.
            return m_contract.getMultiplier() > 0 ? m_contract.getMultiplier() : 1;
        }

        @Override
        public Double getPrice() {
            // No price or value is supplied per leg; the request gets prices through its own map.
            return null;
        }

        @Override
        public BigDecimal getPositionSize() {
            // BigDecimal.valueOf uses the double's string form, so a size of -2 gives -2.0
            // exactly.
            return BigDecimal.valueOf(m_size);
        }

        @Override
        public Double getValue() {
            return null;
        }

        @Override
        public Currency getCurrency() {
            return Currency.valueOf(m_contract.getCurrency());
        }
    }
}
