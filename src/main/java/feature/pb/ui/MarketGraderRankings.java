/*
 * Sorts a numeric grader score into three RankingLevel buckets by interval. BUY is built from 60.0
 * to 100.0, HOLD from 50.0 to 59.999 and SELL from 0.0 to 49.999, with bucket number and star
 * count 3, 2 and 1. Lookups walk values() in declaration order, so BUY's interval is tested first.
 * They return null when no interval or bucket number matches.
 */
package feature.pb.ui;

import scanner.histogram.IntervalRange;
import scanner.histogram.RankingRange;

/**
 * Market Grader rankings
 */

enum MarketGraderRankings implements RankingLevel {
    
    BUY(new IntervalRange(60.0, 100.0), 3, 3.0),
    HOLD(new IntervalRange(50.0, 59.999), 2, 2.0),
    SELL(new IntervalRange(0.0, 49.999), 1, 1.0);


    @Override
    public int bucketNumber() {
        return m_bucketNumber;
    }

    @Override
    public RankingRange rankingValue() {
        return m_rankingValue;
    }

    @Override
    public double numberOfRankingStars() {
        return m_numberOfRankingStars;
    }

    private final RankingRange m_rankingValue;
    private final int m_bucketNumber;
    private final double m_numberOfRankingStars;

    /**
     * The third argument is stored as the star count that numberOfRankingStars returns.
     */
    MarketGraderRankings(RankingRange rankingValue, int bucketNumber, double numberOfHamsters) {
        m_rankingValue = rankingValue;
        m_bucketNumber = bucketNumber;
        m_numberOfRankingStars = numberOfHamsters;
    }

    /**
     * Takes a double, unlike the integer lookups of the other ranking enums, because scores here
     * fall in intervals; a score of 55.0, for example, lies inside HOLD's bounds.
     */
    private static MarketGraderRankings getRanking(double rankingValue) {
        for (MarketGraderRankings ranking : values()) {
            if (ranking.rankingValue().contains(rankingValue)) {
                return ranking;
            }
        }
        return null;
    }

    private static MarketGraderRankings getRankingByBucketNumber(int bucketNumber) {
        for (MarketGraderRankings ranking : values()) {
            if (ranking.bucketNumber() == bucketNumber) {
                return ranking;
            }
        }
        return null;
    }
}
