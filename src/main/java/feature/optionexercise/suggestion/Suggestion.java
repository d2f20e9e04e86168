/*
 * Immutable pair of a request id and an account that names one set of suggestions; both values are
 * fixed at construction and have no setters.
 */
package feature.optionexercise.suggestion;

/** The server's suggested exercise instructions for an account, known by their request id. */
public class Suggestion {
    private final String m_id;
    private final String m_account;

    public Suggestion(String id, String account) {
        m_id = id;
        m_account = account;
    }

    public String getId() {
        return m_id;
    }

    public String getAccount() {
        return m_account;
    }
}
