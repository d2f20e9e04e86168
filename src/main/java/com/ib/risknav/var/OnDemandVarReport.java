/*
 * Holds the result of one on-demand Value-at-Risk request: the request parameters, one
 * VarScenarioReport per VaR percentage, the contracts that failed, an error message and the
 * calculation mode the server reported. Instances come from the package-private constructor, which
 * OnDemandVarReportBuilder calls, and the builder's report map is copied into this object's own
 * map. Most lookups come in pairs. The short form uses the first percentage in the request
 * parameters. The long form uses the given percentage as the key into the report map and then
 * delegates to the matching VarScenarioReport.
 */
package com.ib.risknav.var;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.var.VarRequestParams.CalcMode;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Value-at-Risk report for an on-demand VaR request, holding one scenario report per VaR percentage.
 */
@DontObfuscate
public class OnDemandVarReport {
	/** VAR request params - main scenario type, VAR pct values and other params */
	private VarRequestParams params;
	private final String scenarioType;

	/** Reports for individual scenarios, keyed by VaR percentage */
	private final Map<BigDecimal, VarScenarioReport> scenarioReports = new HashMap<>();
	/**
	 * Snapshot of the report map's keys as handed in by the builder; its order follows HashMap
	 * iteration, not the order of the requested percentages.
	 */
	private final List<BigDecimal> scenarioIds;

	/**
	 * May be null when the builder never set a list; hasFailedConids and getFailedCoindCount treat
	 * null as an empty list.
	 */
	private final List<ContractID> failedConids;
	private final String errorMessage;
	private final CalcMode serverCalcMode;
	private Calendar timeStamp = null;

	OnDemandVarReport(VarRequestParams params, String scenarioType, Map<BigDecimal, VarScenarioReport> scenarioReports, List<BigDecimal> scenarioIds,
			List<ContractID> failedConids, String errorMessage, CalcMode serverCalcMode, Calendar timeStamp) {
		this.params = params;
		this.scenarioType = scenarioType;
		// The entries are copied rather than the map being stored, so changes to the builder's map
		// after build() do not reach this report.
		this.scenarioReports.putAll(scenarioReports);
		this.scenarioIds = scenarioIds;
		this.failedConids = failedConids;
		this.errorMessage = errorMessage;
		this.serverCalcMode = serverCalcMode;
		// While the static key array of ScenarioValue is set, a missing timestamp becomes the
		// current time; otherwise a null timestamp is kept as given.
		if (ScenarioValue.getCachedKeys() != null) {
			if (timeStamp == null) timeStamp = Calendar.getInstance();
		}
		this.timeStamp = timeStamp;
	}

	public Date getTimeStamp() {
		// Converts the calendar to a Date, so it throws NullPointerException if the timestamp
		// stayed null.
		return timeStamp.getTime();
	}

	public void setTimeStamp(long timestamp) {
	}

	public VarRequestParams getParams() {
		return params;
	}

	public String getScenarioType() {
		return scenarioType;
	}

	public List<ContractID> getFailedConids() {
		return failedConids;
	}

	public boolean hasFailedConids() {
		return (failedConids == null ? false : failedConids.size() > 0);
	}

	public int getFailedCoindCount(){
		return (failedConids == null ? 0 : failedConids.size());
	}

	public List<BigDecimal> getScenarioIdList() {
		return scenarioIds;
	}

	public VarScenarioReport getFirstVarScenario() {
		// Uses the first requested percentage as the key; an empty percentage array throws
		// ArrayIndexOutOfBoundsException, and a percentage with no report gives null.
		return scenarioReports.get(params.getVarPcts()[0]);
	}
	public VarScenarioReport getVarScenario(BigDecimal varPct) {
		return scenarioReports.get(varPct);
	}

	public ExpectedShortfall getExpectedShortfall() {
		return getExpectedShortfall(params.getVarPcts()[0]);
	}
	public ExpectedShortfall getExpectedShortfall(BigDecimal varPct) {
		// A null percentage, or one with no report, returns null here while the static key array
		// is set; the overloads below follow the same pattern before delegating to the scenario
		// report.
		VarScenarioReport resp = varPct == null ? null : scenarioReports.get(varPct);
		if (ScenarioValue.getCachedKeys() != null) if (resp == null) return null;
		return resp.getExpectedShortfall();
	}

	public ScenarioValue getPrice(ContractID contractId) {
		return getPrice(params.getVarPcts()[0], contractId);
	}
	public ScenarioValue getPrice(BigDecimal varPct, ContractID contractId) {
		VarScenarioReport resp = varPct == null ? null : scenarioReports.get(varPct);
		if (ScenarioValue.getCachedKeys() != null) if (resp == null) return null;
		return resp.getPrice(contractId);
	}

	public ScenarioValue getExchangeRate(Currency currency) {
		return getExchangeRate(params.getVarPcts()[0], currency);
	}
	public ScenarioValue getExchangeRate(BigDecimal varPct, Currency currency) {
		VarScenarioReport resp = varPct == null ? null : scenarioReports.get(varPct);
		if (ScenarioValue.getCachedKeys() != null) if (resp == null) return null;	
		return resp.getExchangeRate(currency);
	}

	public List<VarSubportfolio> getSubportfolioList() {
		return getSubportfolioList(params.getVarPcts()[0]);
	}
	public List<VarSubportfolio> getSubportfolioList(BigDecimal varPct) {
		VarScenarioReport resp = varPct == null ? null : scenarioReports.get(varPct);
		if (ScenarioValue.getCachedKeys() != null) if (resp == null) return null;
		return resp.getSubportfolioList();
	}

	public VarSubportfolio getSubportfolio(Currency currency, ContractID contractId) {
		return getSubportfolio(params.getVarPcts()[0], currency, contractId);
	}
	public VarSubportfolio getSubportfolio(BigDecimal varPct, Currency currency, ContractID contractId) {
		VarScenarioReport resp = varPct == null ? null : scenarioReports.get(varPct);
		if (ScenarioValue.getCachedKeys() != null) if (resp == null) return null;
		return resp.getSubportfolio(currency, contractId);
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public VarSubportfolio getPortfolioLevelSubPortfolio(BigDecimal varPct) {
		VarScenarioReport resp = varPct == null ? null : scenarioReports.get(varPct);
		if (ScenarioValue.getCachedKeys() != null) if (resp == null) return null;
		return resp.getPortfolioLevelSubPortfolio();
	}

	public CalcMode getServerCalcMode() {
		return serverCalcMode;
	}

	public boolean isPreCalcResponse() {
		// True only when the request asked for PreCalc and the server also answered PreCalc;
		// isPrecalcFailed covers a PreCalc request answered in any other mode, such as Realtime or
		// Unknown.
		return (params.getCalcMode() == CalcMode.PreCalc && getServerCalcMode() == CalcMode.PreCalc);
	}

	public boolean isPrecalcFailed() {
		return (params.getCalcMode() == CalcMode.PreCalc && getServerCalcMode() != CalcMode.PreCalc);
	}
}
