/*
 * Names which kind of portfolio a page shows; the settings fall back to ACCOUNT.
 */
package portfolio;

/**
 * The kind of a portfolio page: the positions of an account, of a model, or a what-if portfolio.
 */
public enum PortfolioPageType {
    ACCOUNT,
    MODEL,
    WHAT_IF
}
