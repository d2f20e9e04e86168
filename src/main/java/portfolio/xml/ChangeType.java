/*
 * Tells listeners whether the portfolio or the executions changed.
 */
package portfolio.xml;

/**
 * What changed, as the listeners of the executions and the portfolio are told.
 */
public enum ChangeType {
    PORTFOLIO,
    EXECUTIONS
}
