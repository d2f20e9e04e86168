package ia.portfolio;

import belvalio.AbstractContent;

/** The saved content of the my portfolio window. */
public class MyPortfolioContent extends AbstractContent {
}
