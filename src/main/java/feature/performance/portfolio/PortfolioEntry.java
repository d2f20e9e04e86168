package feature.performance.portfolio;

/** The market data a performance or spread analysis holds for one contract of the portfolio. */
public interface PortfolioEntry {
}
