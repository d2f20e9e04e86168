package calvarel.risknav;

/** The risk navigator's window of one portfolio analysis. */
public interface PortfolioAnalysisFrameIf {
}
