/*
 * Immutable wrapper around the definitions list the server returned.
 */
package jsecdef;

/**
 * The server's answer to a security definition request.
 */
public class SecDefResponse {

    private final ComboLegInfo m_definition;

    public SecDefResponse(ComboLegInfo definition) {
        m_definition = definition;
    }

    public ComboLegInfo getDefinition() {
        return m_definition;
    }
}
