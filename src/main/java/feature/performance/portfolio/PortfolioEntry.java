package feature.performance.portfolio;

/** The market data a performance or spread analysis holds for one contract of the portfolio. */
public interface PortfolioEntry {
    /** The entry of a contract the portfolio does not hold. */
    PortfolioEntry NONE = new PortfolioEntry() {
    };
}
