/*
 * Adds equity-only accessors over the key/value map parsed by FundData. Each reads one fixed key,
 * either as a plain number or as a fraction shown as a percent, and a missing or unreadable value
 * gives MetricValue.NONE.
 */
package feature.altavista;

import java.util.Map;

import jcolumn.altavista.MetricValue;

/**
 * The AltaVista metrics of an equity fund.
 */
public class EquityData extends FundData {

	/**
	 * Package-private; FundData.parse creates it when the asset class text is Equity in any case.
	 */
	EquityData(Map<String, String> values) {
		super(values);
	}

	public MetricValue altarScore() {
		return number("ALTR");
	}

	public MetricValue assetTurnoverRatio() {
		return number("ATRN");
	}

	public MetricValue betaVsSNP500() {
		return number("BETA");
	}

	public MetricValue developedMarketExposure() {
		return percent("DMEX");
	}

	public MetricValue emergingMarketExposure() {
		return percent("EMEX");
	}

	public MetricValue fiveYearEPSGrowth() {
		return percent("EPG5");
	}

	public MetricValue oneMonthEPSChange() {
		return percent("EPC1");
	}

	public MetricValue threeMonthEPSChange() {
		return percent("EPC3");
	}

	public MetricValue getFwdDividendYield() {
		return percent("FDVY");
	}

	public MetricValue getFwdPriceCF() {
		return number("FPCF");
	}

	public MetricValue getFwdPriceEarnings() {
		return number("FPE");
	}

	public MetricValue getLeverage() {
		return number("LEVR");
	}

	public MetricValue getLongTermGrowth() {
		return percent("LTGR");
	}

	public MetricValue getPayout() {
		return percent("PAYO");
	}
}
