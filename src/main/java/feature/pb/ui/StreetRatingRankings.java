/*
 * Maps street letter grades onto ten RankingLevel buckets, from A at bucket 10 down to D at bucket
 * 1. Star counts go in half steps, each equal to half the bucket number. Most grades take a single
 * ranking value from 6 to 13. A and D instead use a PairRange, built from 14 and 15 and from 1 and
 * 5. Lookups scan values() from A downward and return null when no constant matches.
 */
package feature.pb.ui;

import scanner.histogram.PairRange;
import scanner.histogram.RankingRange;
import scanner.histogram.SingleValueRange;

/**
 * An enum representing the street rating rankings
 */

enum StreetRatingRankings implements RankingLevel {

    /**
     * Worked example: B_PLUS has ranking value 12 and bucket 8, so its star count is 8 / 2 = 4.0.
     */
    A(new PairRange(14, 15), 10, 5.0),
    A_MINUS(new SingleValueRange(13), 9, 4.5),
    B_PLUS(new SingleValueRange(12), 8, 4.0),
    B(new SingleValueRange(11), 7, 3.5),
    B_MINUS(new SingleValueRange(10), 6, 3.0),
    C_PLUS(new SingleValueRange(9), 5, 2.5),
    C(new SingleValueRange(8), 4, 2.0),
    C_MINUS(new SingleValueRange(7), 3, 1.5),
    D_PLUS(new SingleValueRange(6), 2, 1.0),
    D(new PairRange(1, 5), 1, 0.5);


    @Override
    public double numberOfRankingStars() {
        return m_numberOfRankingStars;
    }

    @Override
    public RankingRange rankingValue() {
        return m_rankingValue;
    }

    @Override
    public int bucketNumber() {
        return m_bucketNumber;
    }

    private final RankingRange m_rankingValue;
    private final double m_numberOfRankingStars;
    private final int m_bucketNumber;

    StreetRatingRankings(RankingRange rankingValue, int bucketNumber, double numberOfHamsters) {
        m_rankingValue = rankingValue;
        m_bucketNumber = bucketNumber;
        m_numberOfRankingStars = numberOfHamsters;
    }

    private static RankingLevel getRanking(int rankingValue) {
        for (StreetRatingRankings ranking : values()) {
            if (ranking.rankingValue().contains(rankingValue)) {
                return ranking;
            }
        }
        return null;
    }

    private static RankingLevel getRankingByBucketNumber(int bucketNumber) {
        for (StreetRatingRankings ranking : values()) {
            if (ranking.bucketNumber() == bucketNumber) {
                return ranking;
            }
        }
        return null;
    }
}
