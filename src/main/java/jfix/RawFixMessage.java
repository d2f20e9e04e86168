package jfix;

/**
 * A message kept as the text it arrived in, besides its parsed fields.
 */
public class RawFixMessage extends FixMessage {

    private final String m_raw;

    public RawFixMessage(String raw) {
        super(raw);
        m_raw = raw;
    }

    /** The text as sent on the session with this id (one session per connection here). */
    public RawFixMessage(int sessionId, String raw) {
        // The session id is not stored.
        this(raw);
    }

    public String raw() {
        return m_raw;
    }
}
