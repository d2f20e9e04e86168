/*
 * Splits the rating text into trimmed key/value pairs and picks the subclass from the asset class
 * value. Every accessor then reads one key and wraps it as a MetricValue of the number and its
 * text, falling back to MetricValue.NONE when the value is missing or unreadable.
 */
package feature.altavista;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import jcolumn.altavista.MetricValue;

/**
 * The AltaVista ETF metrics of one fund, parsed from the rating tick
 * ("CLSS=Equity;AUM=214775.078745;AALT=0.0540;..."). The asset class picks the subclass:
 * equity funds get {@link EquityData}, fixed income funds {@link FixedIncomeData}.
 */
public class FundData {

	public static final String EQUITY = "Equity";
	public static final String FIXED_INCOME = "Fixed Income";

	/**
	 * Shared with the subclasses, which read their own keys through the same helpers.
	 */
	protected final Map<String, String> m_values;

	protected FundData(Map<String, String> values) {
		m_values = values;
	}

	public static FundData parse(String text) {
		Map<String, String> values = new HashMap<>();
		for (String pair : text.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				// Pairs without '=' or with an empty key are skipped; a repeated key keeps its
				// last value.
				values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		String assetClass = values.get("CLSS");
		if (EQUITY.equalsIgnoreCase(assetClass)) {
			return new EquityData(values);
		}
		// Matched ignoring case, with or without the space; a missing or other class gives a plain
		// FundData.
		if (FIXED_INCOME.equalsIgnoreCase(assetClass) || "FixedIncome".equalsIgnoreCase(assetClass)) {
			return new FixedIncomeData(values);
		}
		return new FundData(values);
	}

	/** A text metric, sorted by its text. */
	protected MetricValue text(String key) {
		String value = m_values.get(key);
		// Empty text counts as missing.
		return value == null || value.isEmpty() ? MetricValue.NONE : new MetricValue(value, value);
	}

	/** A number shown with two decimals. */
	protected MetricValue number(String key) {
		return number(key, "");
	}

	/** A fraction (0.054) shown as a percent (5.40%). */
	protected MetricValue percent(String key) {
		String value = m_values.get(key);
		try {
			// "0.054" becomes 5.4 with the text 5.40%; text that doesn't parse gives NONE.
			return value == null ? MetricValue.NONE : format(Double.parseDouble(value) * 100, "%");
		} catch (NumberFormatException e) {
			return MetricValue.NONE;
		}
	}

	protected MetricValue number(String key, String suffix) {
		String value = m_values.get(key);
		try {
			return value == null ? MetricValue.NONE : format(Double.parseDouble(value), suffix);
		} catch (NumberFormatException e) {
			return MetricValue.NONE;
		}
	}

	static MetricValue format(double value, String suffix) {
		// The pattern groups thousands and rounds to two decimals, so 214775.078745 shows as
		// 214,775.08 in a locale using those separators; each call makes a new DecimalFormat.
		return new MetricValue(value, new DecimalFormat("#,##0.00").format(value) + suffix);
	}

	public MetricValue assetClass() {
		return text("CLSS");
	}

	/** Assets under management, in millions. */
	public MetricValue aum() {
		// Same as number, with an M suffix.
		return number("AUM", "M");
	}

	public MetricValue avgAltarScore() {
		return number("AALT");
	}

	public MetricValue avgBidAskSpread() {
		return percent("ABAS");
	}

	public MetricValue expenseRatio() {
		return percent("EXPR");
	}

	public MetricValue distributionFrequency() {
		return text("DFRQ");
	}

	public MetricValue getNumberOfComponents() {
		return number("NCMP");
	}

	public MetricValue oneYearPerf() {
		return percent("PF1Y");
	}

	public MetricValue getFiveYearPerf() {
		return percent("PF5Y");
	}

	public MetricValue getPerfSinceInception() {
		return percent("PFSI");
	}

	public MetricValue oneYearReturns() {
		return percent("RT1Y");
	}
}
