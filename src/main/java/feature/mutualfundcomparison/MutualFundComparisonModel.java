/*
 * Holds only the message kinds of the comparison window; the private constructor means the class
 * itself is never instantiated.
 */
package feature.mutualfundcomparison;

/**
 * The comparison of a mutual fund with the solutions offered in its place.
 */
public final class MutualFundComparisonModel {

    private MutualFundComparisonModel() {
    }

    /** The kinds of message the comparison window shows: an error, or a note on a solution. */
    public enum MessageType {
        Error,
        ETF,
        Hybrid
    }
}
