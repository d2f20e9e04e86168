package feature.company.fundamentals.types;

/**
 * The periods that financials are requested by.
 */
public enum FinancialAxis {
	ANNUAL, QUARTERLY;

	public static final FinancialAxis DEFAULT = ANNUAL;
	public static final FinancialAxis ALTERNATE = QUARTERLY;
}
