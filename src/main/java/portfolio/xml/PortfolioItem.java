/*
 * Holds a position entered by hand. The contract and size are fixed at construction; the account
 * and description stay null until a setter is called. The AccountSpec overload stores only the
 * spec's account string, so both setters write the same field.
 */
package portfolio.xml;

import jclient.Contract;

/**
 * A position of a contract as it is put into a portfolio by hand: its size, account and description.
 */
public class PortfolioItem {

    private final Contract m_contract;
    private final double m_size;
    private String m_account;
    private String m_description;

    public PortfolioItem(Contract contract, double size) {
        m_contract = contract;
        m_size = size;
    }

    public Contract getContract() {
        return m_contract;
    }

    public double getSize() {
        return m_size;
    }

    public String getAccount() {
        return m_account;
    }

    public void setAccount(String account) {
        m_account = account;
    }

    /**
     * A null spec clears the account instead of failing.
     */
    public void setAccount(jalrotor.def.AccountSpec account) {
        setAccount(account == null ? null : account.account());
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }
}
