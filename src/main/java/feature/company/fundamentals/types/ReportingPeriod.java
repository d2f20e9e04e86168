/*
 * The two period granularities, annual by default and quarterly as the alternative.
 */
package feature.company.fundamentals.types;

/**
 * The periods that financials are requested by.
 */
public enum ReportingPeriod {
	ANNUAL, QUARTERLY;

	public static final ReportingPeriod DEFAULT = ANNUAL;
	public static final ReportingPeriod ALTERNATE = QUARTERLY;
}
