/*
 * Lists the financial entry kinds, with NULL as an explicit "no entry" value.
 */
package jhmds.financials;

/** The kinds of company financials a financial summary chart draws; NULL stands for none. */
public enum CompanyFinancialsEntryType {
    NULL,
    STOCK_PRICE,
    REVENUE,
    EPS,
    DIVIDEND;

    /** Whether the entry is drawn from the contract's prices rather than from reported figures. */
    public boolean priceData() {
        // Only STOCK_PRICE counts as price data.
        return this == STOCK_PRICE;
    }
}
