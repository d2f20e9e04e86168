/*
 * Names the two sides of a bond's deep book: bid and ask.
 */
package generictick;

/** The deep book of a municipal bond, one side at a time. */
public class MuniDeepBookData {

    public enum Type { BID, ASK }
}
