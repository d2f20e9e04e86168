/*
 * Maps Argus ratings onto the shared RankingLevel contract with three fixed constants, BUY, HOLD
 * and SELL. In each constant the range value, bucket number and star count are the same number: 3,
 * 2 or 1. The two private lookups scan values() in declaration order, starting at BUY. Each
 * returns the first constant that matches, by range containment or by bucket number, and returns
 * null when nothing matches.
 */
package feature.pb.ui;

import scanner.histogram.RankingRange;
import scanner.histogram.SingleValueRange;

/**
 * Argus Research rankings
 */

enum ArgusResearchRankings implements RankingLevel {
    BUY(new SingleValueRange(3), 3, 3.0),
    HOLD(new SingleValueRange(2), 2, 2.0),
    SELL(new SingleValueRange(1), 1, 1.0);

    @Override
    public RankingRange rankingValue() {
        return m_rankingValue;
    }

    private final RankingRange m_rankingValue;
    private final int m_bucketNumber;
    private final double m_numberOfRankingStars;

    @Override
    public int bucketNumber() {
        return m_bucketNumber;
    }

    @Override
    public double numberOfRankingStars() {
        return m_numberOfRankingStars;
    }

    ArgusResearchRankings(RankingRange rankingRange, int bucketNumber, double numberOfRankingStars) {
        m_rankingValue = rankingRange;
        m_bucketNumber = bucketNumber;
        m_numberOfRankingStars = numberOfRankingStars;
    }

    /**
     * Returns the first constant whose range contains the value, so a value that no range contains
     * yields null rather than a default.
     */
    private static RankingLevel getRanking(int rankingValue) {
        for (ArgusResearchRankings ranking : values()) {
            if (ranking.rankingValue().contains(rankingValue)) {
                return ranking;
            }
        }
        return null;
    }
    
    private static RankingLevel getRankingByBucketNumber(int bucketNumber) {
        for (ArgusResearchRankings ranking : values()) {
            if (ranking.bucketNumber() == bucketNumber) {
                return ranking;
            }
        }
        return null;
    }

}
