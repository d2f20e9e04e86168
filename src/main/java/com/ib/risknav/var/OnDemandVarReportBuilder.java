/*
 * Gathers the parts of an OnDemandVarReport before creating it. The caller fills the live map
 * returned by getScenarioReports and sets the other fields, then calls build. Each call to build
 * copies whatever state the builder holds at that moment.
 */
package com.ib.risknav.var;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.risknav.var.VarRequestParams.CalcMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnDemandVarReportBuilder {
	private String scenarioType;
	private VarRequestParams params;
	private Map<BigDecimal, VarScenarioReport> scenarioReports = new HashMap<>();
	private List<ContractID> failedConids = null;
	private String errorMessage = null;
	/**
	 * Defaults to Unknown so that a report built without a server answer still carries a mode.
	 */
	private CalcMode serverCalcMode = CalcMode.Unknown;
	private Calendar timeStamp;

	public OnDemandVarReportBuilder(VarRequestParams params) {
		this.params = params;
	}

	public OnDemandVarReport build() {
		// The scenario IDs are the map's keys at build time, copied into an unmodifiable list.
		List<BigDecimal> scenarioIds = Collections.unmodifiableList(new ArrayList<>(scenarioReports.keySet()));
		return new OnDemandVarReport(params, scenarioType, scenarioReports, scenarioIds, failedConids, errorMessage, serverCalcMode, timeStamp);
	}

	public void setScenarioType(String scenarioType) {
		this.scenarioType = scenarioType;
	}

	public Map<BigDecimal, VarScenarioReport> getScenarioReports() {
		return scenarioReports;
	}

	public void setFailedConids(List<ContractID> failedConids) {
		this.failedConids = failedConids; 
	}

	public void addFailedConid(ContractID contid) {
		// Needs a modifiable list from setFailedConids first; while the field is still null this
		// throws NullPointerException.
		this.failedConids.add(contid);
	}

	public void setErrorMessage(String errMsg) {
		this.errorMessage = errMsg;
	}

	public void setServerCalcMode(CalcMode serverCalcMode) {
		// While the static key array is set, a null mode is stored as Unknown; otherwise the
		// argument is stored as given.
		this.serverCalcMode = ScenarioValue.getCachedKeys()==null ? serverCalcMode : serverCalcMode==null ? CalcMode.Unknown : serverCalcMode;
	}

	public void setTimeStamp(Calendar ts) {
		timeStamp = ts;
	}
}
