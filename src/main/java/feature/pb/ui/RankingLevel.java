/*
 * Declares only accessors: a level maps a ranking range to a histogram bucket and a star count.
 */
package feature.pb.ui;

import scanner.histogram.RankingRange;

/** A level of an analyst ranking: the ranking values it covers, its histogram bucket and its stars. */
interface RankingLevel {
    RankingRange rankingValue();

    int bucketNumber();

    double numberOfRankingStars();
}
