package jclient;

/** Marks a table that shows the portfolio of an account. */
public interface PortfolioTableHost {
}
