/*
 * Bundles one request's parameters into an immutable holder with one accessor per constructor
 * argument; nothing is checked, so nulls and any int values pass through unchanged.
 */
package jalrotor;

import jalrotor.def.AccountSpec;

/** A request for account data sent through the account manager. */
public class AccountRequest {
    private final AccountSpec m_account;
    private final String m_request;
    private final String m_type;
    private final int m_segment;
    private final String m_modelCode;
    private final String m_requestId;
    /**
     * Stored as given; this class never reads or interprets it.
     */
    private final int m_flags;
    private final String m_extra;

    /**
     * Adjacent String parameters, request and type or modelCode and requestId, can be swapped
     * without a compile error, so callers must keep the declared order.
     */
    public AccountRequest(AccountSpec account, String request, String type, int segment, String modelCode,
                          String requestId, int flags, String extra) {
        m_account = account;
        m_request = request;
        m_type = type;
        m_segment = segment;
        m_modelCode = modelCode;
        m_requestId = requestId;
        m_flags = flags;
        m_extra = extra;
    }

    public AccountSpec account() {
        return m_account;
    }

    public String request() {
        return m_request;
    }

    public String type() {
        return m_type;
    }

    public int segment() {
        return m_segment;
    }

    public String modelCode() {
        return m_modelCode;
    }

    public String requestId() {
        return m_requestId;
    }

    public int flags() {
        return m_flags;
    }

    public String extra() {
        return m_extra;
    }
}
