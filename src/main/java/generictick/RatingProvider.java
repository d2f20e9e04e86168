package generictick;

/**
 * An analyst rating provider: a generic tick whose values are the provider's ratings, and the news
 * source id of the provider's reports.
 */
public class RatingProvider extends TickType2 {

    private final String m_sourceId;

    public RatingProvider(int code, String key, String sourceId) {
        super(code, key);
        m_sourceId = sourceId;
    }

    public String getSourceId() {
        return m_sourceId;
    }
}
