package ia.portfolio;

import belvalio.AbstractContent;

/** The saved content of the what-if portfolio window. */
public class WhatifPortfolioContent extends AbstractContent {
}
