/*
 * Adds fixed-income accessors over the map parsed by FundData, which creates this class for an
 * asset class of Fixed Income or FixedIncome. Each metric is read from a fixed key as text, number
 * or percent.
 */
package feature.altavista;

import java.util.Map;

import jcolumn.altavista.MetricValue;

/**
 * The AltaVista metrics of a fixed income fund.
 */
public class FixedIncomeData extends FundData {

	FixedIncomeData(Map<String, String> values) {
		super(values);
	}

	/**
	 * Text metrics pass the raw string as both MetricValue arguments.
	 */
	public MetricValue avgMoodyRating() {
		return text("AMDY");
	}

	public MetricValue avgSNPRating() {
		return text("ASNP");
	}

	public MetricValue convexity() {
		return number("CNVX");
	}

	public MetricValue currentYield() {
		return percent("CYLD");
	}

	public MetricValue getMacaulayDuration() {
		return number("MACD");
	}

	public MetricValue getModifiedDuration() {
		return number("MODD");
	}

	public MetricValue getNumberOfIssuers() {
		return number("NISS");
	}

	public MetricValue getPctPortFixedInterest() {
		return percent("PFIX");
	}

	public MetricValue getPctPortStandardMaturity() {
		return percent("PSTM");
	}
}
