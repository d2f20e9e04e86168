/*
 * Holds the query id of an answer and its error text. toString shows the error only when it is not
 * null, so a null error prints as "QueryResponse(q)".
 */
package hmdscore.xml;

/** The head of the server's answer to a query: which query, and the error text when it failed. */
public class QueryResponse {
    private final String m_queryId;
    private final String m_error;

    public QueryResponse(String queryId, String error) {
        m_queryId = queryId;
        m_error = error;
    }

    public String getQueryId() {
        return m_queryId;
    }

    public String getError() {
        return m_error;
    }

    @Override
    public String toString() {
        return "QueryResponse(" + m_queryId + (m_error == null ? "" : " " + m_error) + ")";
    }
}
