/*
 * Any lambda from score to optional label fits; of gives the common threshold test.
 */
package feature.rss.details;

import java.util.Optional;

/** A rule that names a sentiment score's band, or none when the score lies above the band. */
@FunctionalInterface
public interface ScoreBandRule {
    Optional<String> apply(double score);

    /** The label when the score lies below the bound, or on it when the bound is inclusive. */
    static Optional<String> of(double score, double bound, boolean inclusive, String label) {
        // With bound 0.5 and label "low": 0.4 gives "low", 0.5 gives "low" only when inclusive,
        // and 0.6 gives empty.
        return score < bound || (inclusive && score == bound) ? Optional.of(label) : Optional.empty();
    }
}
