/*
 * Tests one column of a derivative's column map for an exact string match against a fixed value.
 */
package feature.derivatives;

import java.util.Map;

import jsecdef.ColumnIdEnum;

/**
 * Keeps the derivatives whose column holds the value, e.g. exchange SMART.
 */
public class ColumnFilter implements DerivativeFilter {

    private final ColumnIdEnum m_column;
    private final String m_value;

    public ColumnFilter(ColumnIdEnum column, String value) {
        m_column = column;
        m_value = value;
    }

    @Override
    public boolean accept(Map<?, String> columns) {
        // A missing column gives null and so false. The value must not be null, since equals is
        // called on it.
        return m_value.equals(columns.get(m_column));
    }
}
