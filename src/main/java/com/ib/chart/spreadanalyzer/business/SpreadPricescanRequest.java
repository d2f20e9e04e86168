/*
 * Answers the callbacks of an aggregated price scan for the spread analyzer. Yields, prices,
 * positions and volatilities are supplied up front. Contract data, details and portfolio entries
 * are looked up on demand through the SpreadAnalyzerEcsWrapper and ContractResolver. Scan settings
 * such as the base date, domain range, grid size and reference contract come from
 * RiskNavigatorAnalysisParameters. getPrice tries several sources in turn: the snapshot map, then
 * the reference contract's price, then the portfolio entry, then the contract's own price, and
 * finally Double.MAX_VALUE for an invalid contract.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.chart.spreadanalyzer.PortfolioPrices;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRate;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Holder;

import feature.performance.portfolio.PortfolioEntry;
import feature.spreadanalyzer.ContractInfo;
import feature.spreadanalyzer.SpreadAnalyzerEcsWrapper;

import portfolio.xml.ServiceLocator;
import app.jalvatra.ContractDetails;

import java.util.List;
import java.util.Map;

import jclient.MarketData;
import jclient.record.ContractPrices;

import jfix.CurrencyConverter;
import jfix.PositionType;

import jutils.AppUtils;

import sollerex.AggregatedPricescanRequestIf;
import sollerex.BasicPositionIf;
import sollerex.ContractParameterIf;

import calvarel.ia.PriceVarianceRelation;

/**
 * {@link AggregatedPricescanRequestIf} for Spread Analyzer.
 */
final class SpreadPricescanRequest implements AggregatedPricescanRequestIf {
    
    /**
     * Stores option exercise model yields.
     * The key is the conID of the contract.
     * The value is a map, and the map's key is the string-formatted expiry (yyyyMMdd).
     */
    final Map<ContractID, Map<String, Double>> optExModelYields;
    
    /**
     * Source of contract data, contract details, contract info and portfolio entries for the
     * lookups below.
     */
    final SpreadAnalyzerEcsWrapper spreadAnalyzer;
    
    /**
     * Analysis parameters (expiry, domain range, selected underlying, reference contract).
     */
    final RiskNavigatorAnalysisParameters analysisParams;
    
    /**
     * Snapshot prices by contract.
     */
    final Map<ContractID, Double> prices;
    
    /**
     * Positions to scan.
     */
    final List<BasicPositionIf> positions;
    
    /**
     * Volatility entries by contract.
     */
    final Map<MarketData, VolatilityEntry> volatilities;
    
    /**
     * Half grid count of the scan.
     */
    final int halfGridCount;
    
    SpreadPricescanRequest(Map<ContractID, Map<String, Double>> optExModelYields
            , SpreadAnalyzerEcsWrapper spreadAnalyzer
            , RiskNavigatorAnalysisParameters analysisParams
            , Map<ContractID, Double> prices
            , List<BasicPositionIf> positions
            , Map<MarketData, VolatilityEntry> volatilities
            , int halfGridCount) {
        super();
        this.optExModelYields = optExModelYields;
        this.spreadAnalyzer = spreadAnalyzer;
        this.analysisParams = analysisParams;
        this.prices = prices;
        this.positions = positions;
        this.volatilities = volatilities;
        this.halfGridCount = halfGridCount;
    }

    @Override
    public double getOptExModelYield(ContractID conid, Expiry underlyingCodeExpiry) {
        // NaN is returned when either the conid or its expiry key is missing, so callers need to
        // test with Double.isNaN rather than compare against null.
        double ret = Double.NaN;
        Map<String, Double> optExModelYieldsOfThisConid = optExModelYields.get(conid);
        
        if (optExModelYieldsOfThisConid != null) {
            Double yield = optExModelYieldsOfThisConid.get(underlyingCodeExpiry.toYYYYMMDD());
            
            if (yield != null) {
                ret = yield;
            }
        }
        return ret;
    }
    
    /**
     * @param conid conID for which the portfolio entry is to be find
     * @return {@link PortfolioEntry} of the ECS for this contract,
     * <i>null</i> if the contract is invalid
     */
    private PortfolioEntry findPortfolioEntry(ContractID conid) {
        // INVALID_CONID is mapped to MarketData.INVALID without a lookup; any other conid is
        // resolved once here and again for the entry lookup.
        boolean isInvalidConid = MarketData.isInvalid((conid == ContractID.INVALID_CONID)
                ? MarketData.INVALID
                : ContractResolver.findContract(conid)); 
        
        if (isInvalidConid) {
            return null;
        }
        return spreadAnalyzer.findEntry(ContractResolver.findContract(conid));
    }
    
    @Override
    public boolean isPriceInvalidCategory(ContractID pos) {
        MarketData cd = ContractResolver.findContract(pos);
        
        // Invalid contracts and composite position types are excluded outright; only the remaining
        // contracts need their details checked.
        boolean isExcluded = (MarketData.isInvalid(cd))
                ? true 
                : cd.getPositionType().isComposite();
        
        if (!isExcluded) {
            isExcluded = ContractDetails.isExcluded(spreadAnalyzer.getDetails(Integer.valueOf(pos.getConid())));                   
        }
        
        // The result is the exclusion flag, so true means the contract is
        // excluded.
        return isExcluded;
    }

    @Override
    public ContractID getSelectedUnderlyingConid() {
        if (MarketData.isInvalid(analysisParams.getSelectedUnderlying())) {
            return ContractID.INVALID_CONID;
        }
        // A valid underlying with conid -1 is still reported as INVALID_CONID.
        return (analysisParams.getSelectedUnderlying().getConid() != -1) 
                ? new ContractID(analysisParams.getSelectedUnderlying().getConid())
                : ContractID.INVALID_CONID;
    }

    /**
     * @return <b>null</b> all the times
     */
    @Override
    public PriceVarianceRelation getPrimaryInfo(ContractID conid) {
        return null;
    }

    @Override
    public Double getPrice(ContractID conid) {        
        // The snapshot price wins even for the reference contract; the steps below run only when
        // the map has no entry.
        Double price = prices.get(conid);
        
        if (price != null) {
            return price;
        }
        
        if (     !MarketData.isInvalid(analysisParams.getReferenceContract())
              && (conid.getConid() == analysisParams.getReferenceContract().getConid())) {
            // Checked before the portfolio so that the reference contract is priced from its own
            // contract prices.
            double irpv = ContractPrices.priceOf(analysisParams.getReferenceContract());
            return Double.valueOf(irpv);
        }
        
        return extractPriceFromPortfolio(conid);
    }

    /**
     * @param conid
     * @return <ul>
     * <li> the portfolio price if the contract has a portfolio entry
     * <li> Double.MAX_VALUE if the contract is invalid
     * <li> the contract's own price in all other cases
     * </ul>
     */
    private Double extractPriceFromPortfolio(ContractID conid){
        PortfolioEntry portfolioEntry = findPortfolioEntry(conid);
        
        // PortfolioEntry.NONE is handled the same as a missing entry and falls through to pricing
        // the contract directly.
        if (portfolioEntry != null && portfolioEntry != PortfolioEntry.NONE) {
            double irpv = PortfolioPrices.getPrice(portfolioEntry, 1);
            return Double.valueOf(irpv);
        } else {
            MarketData cdToInsert = (conid == ContractID.INVALID_CONID)
                    ? MarketData.INVALID
                    : ContractResolver.findContract(conid);
            // Double.MAX_VALUE, not null or NaN, is what the scan receives for an unresolvable
            // contract.
            Double irpv = (MarketData.isInvalid(cdToInsert))
                    ? Double.valueOf(Double.MAX_VALUE) 
                    : Double.valueOf(ContractPrices.priceOf(cdToInsert));
            return irpv;
        }
    }
    
    @Override
    public List<BasicPositionIf> getPositions() {
        return positions;
    }

    @Override
    public void getInterestRate(Currency identifier, Holder<InterestRate> resultHolder) {
        // The rate arrives asynchronously; the InterestRateReceiver receives this request and the
        // holder to fill.
        ServiceLocator.getInstance().getInterestRateService().requestRate(identifier.toString(), new InterestRateReceiver(this, resultHolder));
    }

    @Override
    public Double getImpliedVolatility(ContractID conid) {
        // The volatility map is keyed by MarketData, so the conid is first resolved to its
        // contract.
        VolatilityEntry cee = volatilities.get(ContractResolver.findContract(conid));
        
        Double iv = (cee == null) 
                ? null 
                : cee.getVolatility();

        if (iv == null) {
            return null;
        }

        // null is returned when there is no entry, when the entry's volatility is null, or when
        // AppUtils.isValidNumber rejects the value.
        return (!AppUtils.isValidNumber(iv.doubleValue()))
                ? null
                : iv;    	
    }

    @Override
    public double getConversionRate(Currency currencyInstrum) {
        // A null currency or one with empty text yields a rate of 1.0; only other currencies go to
        // the default CurrencyConverter.
        if (currencyInstrum == null) {
            return 1.0;
        }
        
        if (AppUtils.isEmpty(currencyInstrum.toString())) {
            return 1.0d;
        } else {
            return CurrencyConverter.getDefault().getRate(currencyInstrum.toString());
        }
    }

    @Override
    public ContractParameterIf getContractParam(ContractID conid) {
        String sectype = null;
        PositionType positionType = null;
        
        MarketData contractDes = spreadAnalyzer.getContract(Integer.valueOf(conid.getConid()));
        
        // When the wrapper holds no valid contract for the conid, the position type and sec type
        // come from its ContractInfo instead.
        if (MarketData.isInvalid(contractDes)) {
            ContractInfo info = spreadAnalyzer.getContractInfo(conid.getConid());
            positionType = info.getPositionType();
            sectype = info.getSecType();
        } else {
            positionType = contractDes.getPositionType();
            sectype = contractDes.getSecType();
        }
        
        return ContractResolver.createContractParam(spreadAnalyzer, conid, positionType, sectype);
    }

    @Override
    public Expiry getBaseDate() {
        return analysisParams.getExpiry();
    }

    @Override
    public Currency getBaseCurrency() {
        // The base currency is USD for every request.
        return Currency.USD;
    }

    /**
     * @return "debug: " + conid
     */
    @Override
    public String getDebugStringForContract(ContractID conid) {
        return "debug: " + conid;    	
    }

    @Override
    public Double getExpectedDomainRangeChange() {
        return analysisParams.getDomainRangeChangePercentage();
    }

    @Override
    public boolean isContractMultiplierExcludedInGreekAggregations() {
        // The parameter states inclusion, so its value is inverted here.
        return !analysisParams.isContractMultiplierIncluded();
    }

    @Override
    public double getCommonGreekMultiplier() {
        return analysisParams.getCommonGreekMultiplier();
    }

    @Override
    public Integer getHalfGridCount() {
        return Integer.valueOf(halfGridCount);
    }
    
    /**
     * Lists the main attributes of the request.
     * The option exercise model yields and the prices are not included.
     */
    @Override
    public String toString() {
    	// super.toString() is Object's identity string, so each field is appended after the class
    	// name and hash.
    	StringBuilder result = AppUtils.appendField(new StringBuilder(super.toString()), "expiry", analysisParams.getExpiry());
    	
    	AppUtils.appendField(result, "domainRangeChangePercentage", Double.valueOf(analysisParams.getDomainRangeChangePercentage()));
    	AppUtils.appendField(result, "selectedUnderlying", analysisParams.getSelectedUnderlying());
    	AppUtils.appendField(result, "positions", positions);
    	AppUtils.appendField(result, "ecs", spreadAnalyzer);
    	AppUtils.appendField(result, "volatilities", volatilities);
    	
    	return result.toString();
    }

    @Override
    public double[] getExpectedHalfDomainRange() {
        return analysisParams.getExpectedHalfDomainRange();
    }

    @Override
    public boolean isVolatilityVariaitionRequested() {
        return analysisParams.isVolatilityVariationRequested();
    }
    
    /**
     * 
     * @return <i>null</i> if no reference contract is set, its conID otherwise
     */
    @Override
    public ContractID getReferenceContractId() {
        // Uses isUnset, whereas getPrice tests the reference contract with isInvalid;
        // isBetaWeighted uses the same isUnset test, so it is true exactly when this method
        // returns non-null.
        return (MarketData.isUnset(analysisParams.getReferenceContract()))
                ? null
                : new ContractID(analysisParams.getReferenceContract().getConid());
    }
    
    /**
     * 
     * @return <i>true</i> if a reference contract is set
     */
    @Override
    public boolean isBetaWeighted() {
        return !MarketData.isUnset(analysisParams.getReferenceContract());
    }

    @Override
    public boolean isModelIvUsedInGreekCalculations(){
        // Always true for this request.
        return true;
    }
    
}
