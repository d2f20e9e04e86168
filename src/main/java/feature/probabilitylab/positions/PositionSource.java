/*
 * Three choices for where positions come from: the portfolio, the what-if set, or none.
 */
package feature.probabilitylab.positions;

/** Where the probability lab takes the positions it prices from. */
public enum PositionSource {
    PORTFOLIO, WHAT_IF, NONE
}
