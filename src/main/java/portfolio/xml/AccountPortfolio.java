/*
 * A portfolio of one account. It is named by the account code, always marked real, and keeps the
 * code in a field of its own.
 */
package portfolio.xml;

import jalrotor.PortfolioType;

/**
 * The portfolio of one account as the server reports its positions.
 */
public class AccountPortfolio extends PortfolioAccount {

    private final String m_accountCode;

    public AccountPortfolio(String accountCode, PortfolioType portfolioType) {
        super(accountCode, portfolioType, true);
        m_accountCode = accountCode;
    }

    public String getAccountCode() {
        return m_accountCode;
    }
}
