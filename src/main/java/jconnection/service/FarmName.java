/*
 * Wraps a farm name string as a value object whose equality ignores letter case, so it can key
 * hash maps and sets.
 */
package jconnection.service;

/** The name of a data farm that a connection routes requests to. */
public final class FarmName {
    private final String m_name;

    public FarmName(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores case, so hashCode lower-cases the name too: "FarmA" and "farma" are
        // equal and hash alike.
        return other instanceof FarmName && ((FarmName) other).m_name.equalsIgnoreCase(m_name);
    }

    @Override
    public int hashCode() {
        // The name must be non-null, because toLowerCase is called on it here.
        return m_name.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return m_name;
    }
}
