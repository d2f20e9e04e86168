/*
 * Defines a five-level star rating for RankingLevel. Each constant from STARS_5 down to STARS_1
 * uses one number, 5 to 1, as its range value, bucket number and star count. Both private lookups
 * walk values() from STARS_5 downward and return the first match. They return null when none
 * matches, so a bucket number of 6 or 0 gives null.
 */
package feature.pb.ui;

import scanner.histogram.RankingRange;
import scanner.histogram.SingleValueRange;

/**
 * 5,4, 3, 2, 1 star Rankings
 */

enum Star5BasedRankings implements RankingLevel {
    STARS_5(new SingleValueRange(5), 5, 5.0),
    STARS_4(new SingleValueRange(4), 4, 4.0),
    STARS_3(new SingleValueRange(3), 3, 3.0),
    STARS_2(new SingleValueRange(2), 2, 2.0),
    STARS_1(new SingleValueRange(1), 1, 1.0);

    @Override
    public RankingRange rankingValue() {
        return m_rankingValue;
    }

    @Override
    public int bucketNumber() {
        return m_bucketNumber;
    }

    @Override
    public double numberOfRankingStars() {
        return m_numberOfRankingStars;
    }

    private final RankingRange m_rankingValue;
    private final int m_bucketNumber;
    private final double m_numberOfRankingStars;

    Star5BasedRankings(RankingRange rankingValue, int bucketNumber, double numberOfHamsters) {
        m_rankingValue = rankingValue;
        m_bucketNumber = bucketNumber;
        m_numberOfRankingStars = numberOfHamsters;
    }

    /**
     * Matching is by range containment, so the result depends on which constant's range holds the
     * value, not on its bucket number.
     */
    private static RankingLevel getRanking(int rankingValue) {
        for (Star5BasedRankings ranking : values()) {
            if (ranking.rankingValue().contains(rankingValue)) {
                return ranking;
            }
        }
        return null;
    }

    private static RankingLevel getRankingByBucketNumber(int bucketNumber) {
        for (Star5BasedRankings ranking : values()) {
            if (ranking.bucketNumber() == bucketNumber) {
                return ranking;
            }
        }
        return null;
    }
}
