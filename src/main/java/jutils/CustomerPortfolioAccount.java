package jutils;

/** The tab frame under the name that the tables and the template repository use. */
public class CustomerPortfolioAccount extends trader.tab.CustomerPortfolioAccount {
    public CustomerPortfolioAccount(String title) {
        super(title);
    }
}
