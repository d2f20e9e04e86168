/*
 * Binds a tick code and key to a news source id, and merges incoming "number;text" answers into
 * the record's RatingValue under the provider's key.
 */
package generictick;

/**
 * An analyst rating provider: a generic tick whose values are the provider's ratings, and the news
 * source id of the provider's reports.
 */
public class RatingProvider extends GenericTickType {

    private final String m_sourceId;

    public RatingProvider(int code, String key, String sourceId) {
        super(code, key);
        m_sourceId = sourceId;
    }

    public String getSourceId() {
        return m_sourceId;
    }

    /** The provider's rating, as a quote answer carries it ("number;text"), joins the contract's ratings. */
    @Override
    public void apply(jclient.MarketData data, String value) {
        // Only the first ';' splits the answer, so "4;Buy;x" gives the text "Buy;x". Without a
        // ';', at is -1 and substring(0, -1) throws.
        int at = value.indexOf(';');
        jcolumn.analyst.provider.RatingValue ratings = data.record().getRatingValue();
        // A record that has no ratings yet gets a fresh RatingValue, which is then set on the
        // record.
        if (ratings == null) {
            ratings = new jcolumn.analyst.provider.RatingValue();
        }
        // For example, "4.5;Buy" stores 4.5 and "Buy" under getKey(). A number that can't be
        // parsed throws NumberFormatException before anything is stored.
        ratings.setRating(getKey(), Double.parseDouble(value.substring(0, at)), value.substring(at + 1));
        data.record().setRatingValue(ratings);
    }
}
