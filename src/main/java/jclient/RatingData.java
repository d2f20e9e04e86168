/*
 * Immutable pair of rating count and mean, fixed by the constructor; RatingCell.setValue stores it
 * and getRatingData returns it.
 */
package jclient;

/** Analysts' ratings of a contract: how many rated it, and their mean rating. */
public class RatingData {
    private final int m_ratingCount;
    private final double m_meanRating;

    public RatingData(int ratingCount, double meanRating) {
        m_ratingCount = ratingCount;
        m_meanRating = meanRating;
    }

    public int getRatingCount() {
        return m_ratingCount;
    }

    public double getMeanRating() {
        return m_meanRating;
    }
}
