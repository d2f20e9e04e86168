package ia.portfolio;

import belvalio.AbstractContent;

/** The saved content of the multiple account portfolio window. */
public class MultipleAccountPortfolioContent extends AbstractContent {
}
