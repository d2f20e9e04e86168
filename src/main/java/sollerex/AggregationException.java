/*
 * A checked exception carrying only a message; NodeGroupSplitter throws it when a priced node has
 * no price scan.
 */
package sollerex;

/** A branch of the position hierarchy can't be aggregated, for example for a missing price scan. */
public class AggregationException extends Exception {
    private static final long serialVersionUID = 1L;

    public AggregationException(final String message) {
        super(message);
    }
}
