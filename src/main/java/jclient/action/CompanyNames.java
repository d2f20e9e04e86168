/*
 * Looks the company name up on every call, through the session singleton's private label.
 */
package jclient.action;

import jclient.ClientSession;

/** The name of the company that carries an account: the brand that the program shows. */
public final class CompanyNames {
    private CompanyNames() {
    }

    public static String get(String accountId) {
        return ClientSession.getInstance().getPrivateLabel().getCompanyName();
    }
}
