/*
 * Immutable wrapper handing a window the definitions list it asked for.
 */
package jsecdef;

/**
 * The answer to a security definition request made by a window.
 */
public class SecDefResult {

    private final ComboLegInfo m_secDefs;

    public SecDefResult(ComboLegInfo secDefs) {
        m_secDefs = secDefs;
    }

    public ComboLegInfo secDefs() {
        return m_secDefs;
    }
}
