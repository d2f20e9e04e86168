/*
 * Enumerates the graph sources with their saved ids, keys and name suffixes. It maps a saved id
 * back to a source, optionally falling back instead of yielding null.
 */
package hmdscore.settings;

/** The graph sources, with the ids they are saved under. */
public enum GraphSources implements GraphSource {
    PRICE(0, "price", ""),
    VOLUME(1, "volume", " Volume"),
    INDICATOR(2, "indicator", " Indicator"),
    COMPARISON(3, "comparison", " Comparison"),
    FALLBACK(26, "fallback", "");

    private final int m_id;
    private final String m_key;
    private final String m_suffix;

    GraphSources(int id, String key, String suffix) {
        m_id = id;
        m_key = key;
        m_suffix = suffix;
    }

    @Override
    public int getId() {
        return m_id;
    }

    @Override
    public String getKey() {
        return m_key;
    }

    @Override
    public String getDisplayName(String name) {
        // A contract named XYZ shows as "XYZ Volume" for VOLUME, and stays "XYZ" for PRICE and
        // FALLBACK, whose suffix is empty.
        return name + m_suffix;
    }

    /** The source of an id; null for an unknown one, or the fallback source when asked. */
    public static GraphSource fromId(int id, boolean fallback) {
        for (GraphSources source : values()) {
            if (source.m_id == id) {
                return source;
            }
        }
        // FALLBACK itself has id 26, so fromId(26, false) still returns it. Any other unmatched
        // id, such as 7, gives null unless fallback is set.
        return fallback ? FALLBACK : null;
    }

    /** The source of an id saved by an older version, which kept ids up to 26. */
    public static GraphSource fromLegacyId(int id) {
        return fromId(id, true);
    }
}
