/*
 * A plain enum with no data or behavior beyond its constants.
 */
package jalrotor.portfolio;

/** The security-type groups that a portfolio view can be narrowed to. */
public enum SecTypeCategory {
    ALL,
    STOCKS,
    OPTIONS,
    FUTURES,
    FOREX,
    BONDS,
    FUNDS,
    OTHER;
}
