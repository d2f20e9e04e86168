/*
 * Immutable holder of one account id, which may be null and is fixed at construction.
 */
package feature.pb.data;

/** The account whose templates a repository keeps; a null account id stands for the session's own account. */
class CustomerPortfolioAccount {
    private final String m_accountId;

    CustomerPortfolioAccount(String accountId) {
        m_accountId = accountId;
    }

    String getAccountId() {
        return m_accountId;
    }
}
