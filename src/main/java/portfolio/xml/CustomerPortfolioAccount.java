/*
 * An account portfolio tied to a customer account fixed at construction, plus a set of excluded
 * positions that can be replaced.
 */
package portfolio.xml;

import calvarel.ia.CustomerAccountIf;
import calvarel.ia.ExcludedPositionsIf;

import jalrotor.PortfolioType;

/**
 * A customer's account portfolio: besides its positions, the customer account that the risk
 * service prices it for and the positions left out of exact sizing.
 */
public class CustomerPortfolioAccount extends AccountPortfolio {

    private final CustomerAccountIf m_customerAccount;
    /**
     * The field starts at ExcludedPositionsIf.NULL, and the setter maps null to that constant, so
     * a null argument never reaches the field.
     */
    private ExcludedPositionsIf m_excludedPositions = ExcludedPositionsIf.NULL;

    public CustomerPortfolioAccount(CustomerAccountIf customerAccount, String accountCode, PortfolioType portfolioType) {
        super(accountCode, portfolioType);
        m_customerAccount = customerAccount;
    }

    public CustomerAccountIf getCustomerAccount() {
        return m_customerAccount;
    }

    public ExcludedPositionsIf getExcludedPositions() {
        return m_excludedPositions;
    }

    public void setExcludedPositions(ExcludedPositionsIf excludedPositions) {
        m_excludedPositions = excludedPositions == null ? ExcludedPositionsIf.NULL : excludedPositions;
    }
}
