/*
 * Holds the outcome of one VaR scenario, identified by its percentage. That outcome is made of
 * scenario prices per contract, exchange rates per currency, subportfolios per currency and
 * top-level contract, an optional portfolio-level subportfolio and the expected shortfall. The
 * maps are protected and filled outside this class. Its methods only read the maps, convert
 * between currencies and sum subportfolios into one cached portfolio value.
 */
package com.ib.risknav.var;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.log.LogWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@DontObfuscate
public class VarScenarioReport {
	protected ExpectedShortfall expectedShortfall_;
	protected Map<ContractID, ScenarioValue> priceMap_ = new HashMap<>();
	protected Map<Currency, ScenarioValue> exchRateMap_ = new HashMap<>();
	/** Subportfolios keyed by currency and top-level contract ID. */
	protected Map<Currency, Map<ContractID, VarSubportfolio>> subportfolioMap_ = new HashMap<>();
	private VarSubportfolio portfolioLevelSubPortfolio;
	
	private final BigDecimal scenarioId;
	
	private ScenarioValue aggregatedPortfolioValue = null;
	
	protected VarScenarioReport(BigDecimal scenarioId) {
		this.scenarioId = scenarioId;
	}

	public ScenarioValue getPrice(ContractID contractId) {
		return priceMap_.get(contractId);
	}	
	
	public List<ContractID> getPriceRelatedConids()	{
		// Returns a copy of the keys, so changing the list leaves the map unchanged.
		return new ArrayList<>(priceMap_.keySet());				
	}	
	
	public ScenarioValue getExchangeRate(Currency currency) {
		return exchRateMap_.get(currency);
	}
	
	public ExpectedShortfall getExpectedShortfall() {
		return expectedShortfall_;
	}
	
	public BigDecimal getScenarioId() {
		return scenarioId;
	}
	
	/** Returns the ratio of the scenario exchange rates of B and A; 1 for the same currency. */
	public double getScenarioConversionRate(Currency A, Currency B) {
		// Example: scenario rates 1.25 for A and 1.10 for B give 1.10 / 1.25 = 0.88. While the
		// static key array is set, a missing rate or a zero rate for A gives NaN.
		if (A.equals(B)) return 1;
		ScenarioValue rateA = getExchangeRate(A);
		ScenarioValue rateB = getExchangeRate(B);
		if (ScenarioValue.getCachedKeys()!=null) {
			if (rateA == null) return Double.NaN;
		}
		if (ScenarioValue.getCachedKeys()!=null) {
			if (rateB == null) return Double.NaN;
		}
		double rabA = rateA.getScenValue();
		double rabB = rateB.getScenValue();
		if (ScenarioValue.getCachedKeys()!=null) {
			if (rabA == 0) return Double.NaN;
		}
		return rabB / rabA;
	}
	
	public VarSubportfolio getSubportfolio(Currency currency, ContractID topConid) {
		return Maps.getValue(subportfolioMap_, currency, topConid);
	}
	
	public List<VarSubportfolio> getSubportfolioList() {
		// Flattens the two-level map into one new list; its order follows HashMap iteration.
		return subportfolioMap_.values().stream().flatMap(map -> map.values().stream()).collect(Collectors.toList());				
	}
	
	/**
	 * Returns base / scenario values of the portfolio-level subportfolio if present,
	 * otherwise summed over all subportfolios of this scenario.
	 */
	public ScenarioValue getAggregatedPortfolioValue() {
		if (ScenarioValue.getCachedKeys() != null) {
			// Computed once and cached, so subportfolios added later are not counted. Example:
			// with no portfolio-level entry and subportfolios 100→90 and 50→55, the result is
			// 150→145.
			if (aggregatedPortfolioValue == null) {
				double base = 0, scen = 0;
				if (portfolioLevelSubPortfolio != null) {
					base = portfolioLevelSubPortfolio.getBaseValue();
					scen = portfolioLevelSubPortfolio.getScenValue();
				} else {
					for (VarSubportfolio sub : getSubportfolioList()) {
						base += sub.getBaseValue();
						scen += sub.getScenValue();
					}
				}
				aggregatedPortfolioValue = new ScenarioValue(base, scen);
			}
		}
		return aggregatedPortfolioValue;
	}
	
	public VarSubportfolio getPortfolioLevelSubPortfolio() {
		return portfolioLevelSubPortfolio;
	}

	void setPortfolioLevelSubPortfolio(VarSubportfolio subportfolio) {
		// Assigned only once; a later call keeps the first value and logs a warning with both
		// values.
		if (ScenarioValue.getCachedKeys() != null && portfolioLevelSubPortfolio == null) {
			portfolioLevelSubPortfolio = subportfolio;
		} else LogWriter.Warn(this, "Tried to update existing portfolioLevelVAR. Original value:", portfolioLevelSubPortfolio, "Update value:", subportfolio);
	}
}
