/*
 * Builds the request by setting the message type, then adding one account entry per list element,
 * in list order.
 */
package jfix;

import java.util.List;

/** A request (35=AN) for the positions and values of the accounts it names, one tag 1 each. */
public class AccountDataRequest extends FixMessage {

    public static final String MSG_TYPE = "AN";

    public AccountDataRequest(List<?> accounts) {
        put(FixTags.MSG_TYPE, MSG_TYPE);
        // add is used so that each account gets its own tag; an empty list gives a request with no
        // accounts.
        for (Object account : accounts)
            add(FixTags.ACCOUNT, account);
    }
}
