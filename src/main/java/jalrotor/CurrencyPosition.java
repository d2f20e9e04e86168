/*
 * A mutable holder for one currency's balance; the balance starts at 0 and the currency at null
 * until they are set.
 */
package jalrotor;

/** The cash balance of an account in one currency. */
public class CurrencyPosition {
    private String m_currency;
    private double m_balance;

    public String getCurrency() {
        return m_currency;
    }

    public void setCurrency(String currency) {
        m_currency = currency;
    }

    public double getBalance() {
        return m_balance;
    }

    public void setBalance(double balance) {
        m_balance = balance;
    }
}
