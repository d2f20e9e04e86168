/*
 * Collects strings in insertion order and joins them on demand with String.join; add returns this
 * for chaining.
 */
package trader.common;

import java.util.ArrayList;
import java.util.List;

public class StringAccumulator
{
    private final List<String> m_parts = new ArrayList<>();

    public StringAccumulator add(String part)
    {
        m_parts.add(part);
        return this;
    }

    public boolean isEmpty()
    {
        return m_parts.isEmpty();
    }

    public String join(String separator)
    {
        return String.join(separator, m_parts);
    }

    public String toString()
    {
        // Comma with no space, so parts a and b give a,b; a null part is written as the text null.
        return join(",");
    }
}
