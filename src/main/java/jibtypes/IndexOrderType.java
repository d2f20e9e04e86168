/*
 * Each type carries a one-character key; toKey and fromKey convert between the type and its key
 * for storage.
 */
package jibtypes;

/**
 * How the orders of an index basket are priced, stored under a one-character key.
 */
public enum IndexOrderType {
    STANDARD("1"), MARKET("2"), LIMIT("3");

    private final String m_key;

    IndexOrderType(String key) {
        m_key = key;
    }

    public String toKey() {
        return m_key;
    }

    /** The type with this key; STANDARD when none has it. */
    public static IndexOrderType fromKey(String key) {
        // A null or unknown key, such as "9", matches nothing and falls through to STANDARD.
        for (IndexOrderType t : values())
            if (t.m_key.equals(key))
                return t;
        return STANDARD;
    }
}
