/*
 * A single test that decides whether a raw value falls in a ranking level.
 */
package scanner.histogram;

/**
 * The raw rating values that one ranking level (a grade, a number of stars) covers.
 */
public interface RankingRange {

	boolean contains(double value);
}
