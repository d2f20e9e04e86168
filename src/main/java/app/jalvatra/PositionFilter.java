/*
 * One check run by PortfolioNode.toRiskPortfolio on each resolved position; false leaves that
 * position out.
 */
package app.jalvatra;

import jalvatra.api.RiskPositionITF;

/** Says which positions a risk portfolio built from a portfolio node takes. */
public interface PositionFilter {
    boolean accept(RiskPositionITF position);
}
