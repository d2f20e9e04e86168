/*
 * Immutable value that pairs a request text with a Kind, and the single-argument constructor
 * defaults the kind to PLAIN. Equality and the hash use both fields, so the parser's map can use
 * requests as keys.
 */
package feature.bot.nlp;

/**
 * A sentence sent to the assistant bot's language service, with the kind of request (plain,
 * dialog, learning or voice).
 */
public class NlpRequest {
    public enum Kind { PLAIN, DIALOG, LEARNING, VOICE }

    private final String m_text;
    private final Kind m_kind;

    public NlpRequest(String text) {
        this(text, Kind.PLAIN);
    }

    public NlpRequest(String text, Kind kind) {
        m_text = text;
        m_kind = kind;
    }

    public String getText() {
        return m_text;
    }

    public Kind getKind() {
        return m_kind;
    }

    @Override
    public boolean equals(Object o) {
        // The same text with a different kind is a different request. A null text in this object
        // makes the comparison throw.
        return o instanceof NlpRequest && ((NlpRequest) o).m_text.equals(m_text) && ((NlpRequest) o).m_kind == m_kind;
    }

    @Override
    public int hashCode() {
        // Neither field may be null, because both are dereferenced here.
        return m_text.hashCode() * 31 + m_kind.hashCode();
    }

    @Override
    public String toString() {
        // Prints, for example, "VOICE: hello", which is what the console shows after "NLP request
        // sent: ".
        return m_kind + ": " + m_text;
    }
}
