/*
 * Defines a three-level star rating for the RankingLevel contract. STARS_3, STARS_2 and STARS_1
 * each use one number as range value, bucket number and star count. Private lookups scan values()
 * in declaration order and return the first constant that matches a ranking value or bucket
 * number. They return null when none matches.
 */
package feature.pb.ui;

import scanner.histogram.RankingRange;
import scanner.histogram.SingleValueRange;

/**
 * 3, 2, 1 star rating rankings
 */
enum Star3BasedRankings implements RankingLevel {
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

    Star3BasedRankings(RankingRange rankingRange, int bucketNumber, double numberOfHamsters) {
        m_rankingValue = rankingRange;
        m_bucketNumber = bucketNumber;
        m_numberOfRankingStars = numberOfHamsters;
    }

    private static RankingLevel getRanking(int rankingValue) {
        for (Star3BasedRankings ranking : values()) {
            if (ranking.rankingValue().contains(rankingValue)) {
                return ranking;
            }
        }
        return null;
    }
    
    private static RankingLevel getRankingByBucketNumber(int bucketNumber) {
        for (Star3BasedRankings ranking : values()) {
            // Reads the field directly; it holds the same value bucketNumber() returns, so the
            // result matches the accessor-based lookups.
            if (ranking.m_bucketNumber == bucketNumber) {
                return ranking;
            }
        }
        return null;
    }
}
