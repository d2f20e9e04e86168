/*
 * ClosePositionHelper stores one of these as its scope, returned by getScope.
 */
package portfolio;

/**
 * Which positions a close action closes: the ones selected in the portfolio, or all of an account's.
 */
public enum BaseClosePositionCancelOrderHelper$Context {
    SELECTED_POSITIONS,
    ALL_POSITIONS
}
