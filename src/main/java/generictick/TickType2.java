package generictick;

/**
 * A generic tick kind: the id a quote request asks the server for and the name its values come
 * back under.
 */
public class TickType2 {

    private final int m_code;
    private final String m_key;

    public TickType2(int code, String key) {
        m_code = code;
        m_key = key;
    }

    public int getCode() {
        return m_code;
    }

    public String getKey() {
        return m_key;
    }

    @Override
    public String toString() {
        return m_key;
    }
}
