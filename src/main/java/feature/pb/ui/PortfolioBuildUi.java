package feature.pb.ui;

/** The private hotkeys' name for the portfolio builder's launcher. */
public class PortfolioBuildUi extends PortfolioBuilderLauncher {
}
