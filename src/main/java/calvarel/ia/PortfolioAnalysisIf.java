package calvarel.ia;

/** A portfolio open in the risk navigator for analysis. */
public interface PortfolioAnalysisIf {
}
