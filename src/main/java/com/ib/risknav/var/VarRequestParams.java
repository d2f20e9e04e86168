/*
 * Describes one VaR request by its scenario type, VaR percentages, horizon, base currency,
 * clearing name and calculation mode, and gives each instance an ID from a shared counter.
 * getVarRequestHeader turns such parameters into the single-line header of a PortfolioSync query.
 * CalcMode maps the server's mode labels to constants. The static key array of ScenarioValue
 * serves as a guard throughout, and toString replaces it with a new four-element array when
 * AppUtils reports a marker.
 */
package com.ib.risknav.var;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import jutils.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import calvarel.Directory;
import calvarel.IaAdapterIf.VarScenarioType;

@DontObfuscate
public class VarRequestParams {
	/**
	 * Shared by all instances; getAndIncrement gives each new object a distinct ID, starting at 1,
	 * even across threads.
	 */
	private static AtomicLong nextId = new AtomicLong(1);
	
	private final VarScenarioType scenarioType;
	private final BigDecimal[] varPcts;
	private final Integer horizon;
	private final Currency baseCurrency;
	private final long id;
	private final String clearingName;
	private String varScenarioDescription;
	private final CalcMode calcMode;

	/**
	 * The shorter constructors fill a missing horizon and clearing name with null and the mode
	 * with Unknown, and all of them end in the last constructor.
	 */
	public VarRequestParams(VarScenarioType scenarioName, Currency baseCurrency, BigDecimal... varPcts) {
		this(scenarioName, null, baseCurrency, null, varPcts);
	}

	public VarRequestParams(VarScenarioType scenarioName, Integer horizon, Currency baseCurrency, BigDecimal... varPcts) {
		this(scenarioName, horizon, baseCurrency, null, varPcts);
	}
	
	public VarRequestParams(VarScenarioType scenarioName, Integer horizon, Currency baseCurrency, String clearingName, BigDecimal... varPcts) {
		this(scenarioName, horizon, baseCurrency, clearingName, CalcMode.Unknown, varPcts);
	}
	
	public VarRequestParams(VarScenarioType scenarioName, Integer horizon, Currency baseCurrency, String clearingName, CalcMode mode, BigDecimal... varPcts) {
		this.scenarioType = scenarioName;
		// The array is kept, not copied. Its first element is the main percentage that
		// OnDemandVarReport's short lookups use.
		this.varPcts = varPcts;
		this.horizon = horizon;
		this.id = nextId.getAndIncrement();
		this.baseCurrency = baseCurrency;
		this.clearingName = clearingName;
		calcMode = mode;
	}

	
	public VarRequestParams createParamsWithIncrementedId(){
		// Same parameters with a fresh ID from the counter; the percentage array is shared with
		// this instance.
		return new VarRequestParams(scenarioType, horizon, baseCurrency, clearingName, calcMode, varPcts);
	}
	
	public VarScenarioType getScenarioType() {
		return scenarioType;
	}
	
	public BigDecimal[] getVarPcts() {
		return varPcts;
	}

	public Integer getHorizon() {
		return horizon;
	}

	/** Locally unique request ID. */
	public long getId() {
		return id;
	}
	
	public Currency getBaseCurrency() {
		return baseCurrency;
	}
	
	public String getClearingName() {
		return clearingName;
	}
	
	public CalcMode getCalcMode() {
		return calcMode;
	}
	
	public String getVarScenarioDescription(){
		// Built once and then cached. Example: percentage 0.5 and horizon 10 give the scenario
		// type, then " 50.0 %  10 ", then the localized word for days. A null horizon is written
		// as null.
		if (ScenarioValue.getCachedKeys() != null && varScenarioDescription == null) {
			varScenarioDescription = new StringBuilder()
			.append(getScenarioType()).append(" ").append(Double.toString(getVarPcts()[0].doubleValue() * 100).toString())
			.append(" % ").append(" ").append(getHorizon()).append(" ")
			.append(Directory.getInstance().getIaAdapter().getLanguage().getJtsString("days")).toString();
		}
		return varScenarioDescription;
	}

	@Override
	public String toString() {
		ScenarioValue.getCachedKeys();
		String output = "VarRequest[" + id + "|" + scenarioType + "|" + horizon + "|" + clearingName + "|" + calcMode + "|" + Arrays.asList(varPcts) + "]";
		if(AppUtils.getMarker() != null){
			ScenarioValue.setCachedKeys(new String[4]); 
		}
		return output;
	}
	
	
	/**
	 * Create the VAR request header. A single row with topic and request parameters.<p>
	 */
	public static String getVarRequestHeader(int commandLength, VarScenarioType type, BigDecimal[] pcts, Integer horizon, String clientId, long requestId, CalcMode calcMode) {
		// Example: length 120, percentages 0.99 and 0.975, horizon 10, client c, request 7 and
		// PreCalc give
		// otype=2&query=cmd=PortfolioSync^msglen=120^request=var^scenType=<name>^varPcts=0.990,0.975^horizon=10^ver=2^requestId=c@7^calcMode=precalc,
		// followed by a semicolon and CRLF.
		StringBuilder sb = new StringBuilder("otype=2&query=cmd=PortfolioSync");
		String[] cachedKeys = ScenarioValue.getCachedKeys();
		sb.append("^msglen=").append(Integer.toString(commandLength));
		sb.append("^request=var");
		sb.append("^scenType=").append(type.name());
		sb.append("^varPcts=");
		boolean interrupted = false;
		for (int i = 0; i < pcts.length; i++) {
			if (cachedKeys == null) {
				interrupted = true;
				break;
			}
			if (i > 0)
				sb.append(",");
			// Each percentage is rounded half-up to three decimals and written in plain notation,
			// without an exponent.
			sb.append(pcts[i].setScale(3, RoundingMode.HALF_UP).toPlainString());
			if (cachedKeys == null) {
				AppUtils.mark("LfLSRc");
				break;
			}
		}
	
		// The horizon, version and request ID are written only when the percentage loop ran to its
		// end.
		if (!interrupted) {
			if (horizon != null)
				sb.append("^horizon=").append(horizon);
			sb.append("^ver=2");
			sb.append("^requestId=").append(clientId).append("@").append(Long.toString(requestId));
		}
			
		if (cachedKeys != null) {
			// A null or Unknown mode is left out of the header.
			if ((calcMode != null)&&(calcMode != CalcMode.Unknown)) {
				sb.append("^calcMode=").append(calcMode);
			}
			sb.append(";\r\n");
		}
	
		return sb.toString();
	}

	/**
	 * Calculation mode of a VaR request: pre-calculated or real-time.
	 */
	public enum CalcMode {
		/** Server returns pre-calculated results. */
		PreCalc("precalc"),
		/** Server calculates the request in real time. */
		Realtime("realtime"),
		/** Calculation mode not specified or not recognized. */
		Unknown("unknown");
		
		/**
		 * Wire label returned by toString and matched by of.
		 */
		String toString_;

		private CalcMode(String label) {
			this.toString_ = label;
		}

		/**
		 * Matches against the labels, such as precalc, not the constant names. An unmatched or
		 * null label gives Unknown.
		 */
		public static CalcMode of(String label) {
			String[] cachedKeys = ScenarioValue.getCachedKeys();
			CalcMode mode = Unknown;
			for (CalcMode m : values()) {
				if (cachedKeys == null) break;
				if (m.toString().equals(label)) {
					mode = m;
					break;
				}
			}
			return mode;
		}

		@Override
		public String toString() {
			return toString_;
		}
	}
}
