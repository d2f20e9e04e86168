package jhmds.financials;

/** The kinds of company financials a financial summary chart draws; NULL stands for none. */
public enum CompanyFinancialsEntryType {
    NULL,
    STOCK_PRICE,
    REVENUE,
    EPS,
    DIVIDEND
}
