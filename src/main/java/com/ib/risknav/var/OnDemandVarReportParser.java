package com.ib.risknav.var;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.risknav.var.VarRequestParams.CalcMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the risk server's answer to an on-demand VaR request, one '^'-separated command a line: VarReport (scenario
 * type, calculation mode, time), Scenario (expected shortfall of a VaR percentage), Price (a contract's value),
 * Subportfolio (the positions of one currency under one top-level contract), Failed (a contract not priced) and Error.
 */
public final class OnDemandVarReportParser {

	private OnDemandVarReportParser() {
	}

	/** Never throws: a reply that can't be read gives a report holding the error. */
	public static OnDemandVarReport parse(VarRequestParams params, String reply) {
		OnDemandVarReportBuilder builder = new OnDemandVarReportBuilder(params);
		builder.setFailedConids(new ArrayList<>());
		try {
			for (String line : reply.split("\r?\n")) {
				Map<String, String> f = new HashMap<>();
				for (String part : line.split("\\^")) {
					int eq = part.indexOf('=');
					if (eq > 0) {
						f.put(part.substring(0, eq), part.substring(eq + 1));
					}
				}
				String cmd = String.valueOf(f.get("cmd"));
				VarScenarioReport report = f.containsKey("varPct") ? scenario(builder, params, new BigDecimal(f.get("varPct"))) : null;
				if ("VarReport".equals(cmd)) {
					builder.setScenarioType(f.get("scenType"));
					builder.setServerCalcMode(CalcMode.of(f.get("calcMode")));
					Calendar time = Calendar.getInstance();
					time.setTimeInMillis(Long.parseLong(f.get("time")));
					builder.setTimeStamp(time);
				} else if ("Error".equals(cmd)) {
					builder.setErrorMessage(f.get("reason"));
				} else if ("Failed".equals(cmd)) {
					builder.addFailedConid(ContractID.create(Integer.parseInt(f.get("conid"))));
				} else if (report != null) {
					double base = Double.parseDouble(f.get("base"));
					double scen = Double.parseDouble(f.get("scen"));
					if ("Scenario".equals(cmd)) {
						report.expectedShortfall_ = new ExpectedShortfall(base, scen);
					} else if ("Price".equals(cmd)) {
						report.priceMap_.put(ContractID.create(Integer.parseInt(f.get("conid"))), new ScenarioValue(base, scen));
					} else if ("Subportfolio".equals(cmd)) {
						Currency currency = Currency.valueOf(f.get("curr"));
						ContractID top = ContractID.create(Integer.parseInt(f.get("conid")));
						report.subportfolioMap_.computeIfAbsent(currency, c -> new HashMap<>()).put(top, new VarSubportfolio(currency, top, base, scen));
					}
				}
			}
		} catch (RuntimeException e) {
			builder.setErrorMessage(e.toString());
		}
		return builder.build();
	}

	/** The report of the requested percentage equal to the answered one, under the requested key; null for another. */
	private static VarScenarioReport scenario(OnDemandVarReportBuilder builder, VarRequestParams params, BigDecimal pct) {
		for (BigDecimal requested : params.getVarPcts()) {
			if (requested.compareTo(pct) == 0) {
				return builder.getScenarioReports().computeIfAbsent(requested, VarScenarioReport::new);
			}
		}
		return null;
	}
}
