/*
 * Names the two reporting periods that financial data is grouped by.
 */
package jhmds.financials;

/** The periods company financials are reported for. */
public enum CompanyFinancialsPeriodType {
    YEAR,
    QUARTER
}
