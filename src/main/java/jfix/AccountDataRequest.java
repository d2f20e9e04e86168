package jfix;

import java.util.ArrayList;
import java.util.List;

/** A request for the account data (values, portfolio) of the accounts it names. */
public class AccountDataRequest {

    private final List<?> m_accounts;

    public AccountDataRequest(List<?> accounts) {
        m_accounts = new ArrayList<>(accounts);
    }

    public List<?> accounts() {
        return m_accounts;
    }
}
