/*
 * Immutable value object. Two reasons are equal when category and symbol both match, nulls
 * included. hashCode agrees with equals, so reasons work as set elements or map keys.
 */
package jsecdef;

import java.util.Objects;

/** Why a combo leg can't be traded: a category and the symbol it names. */
public class IneligibilityReason {

    private final String m_category;
    private final String m_symbol;

    public IneligibilityReason(String category, String symbol) {
        m_category = category;
        m_symbol = symbol;
    }

    public String category() {
        return m_category;
    }

    public String symbol() {
        return m_symbol;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IneligibilityReason && Objects.equals(m_category, ((IneligibilityReason) o).m_category)
                && Objects.equals(m_symbol, ((IneligibilityReason) o).m_symbol);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_category, m_symbol);
    }

    @Override
    public String toString() {
        // Category "X" and symbol "ABC" give "X=ABC"; nulls print as "null".
        return m_category + "=" + m_symbol;
    }
}
