package feature.performance.detailswindow;

import belvalio.AbstractContent;

/** The saved content of the portfolio details window. */
public class PortfolioDetailsContent extends AbstractContent {
}
