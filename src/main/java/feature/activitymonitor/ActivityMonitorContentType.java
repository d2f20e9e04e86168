/*
 * Four page kinds; addComponents builds a tab for every one except PORTFOLIO.
 */
package feature.activitymonitor;

/**
 * The page an activity monitor content shows.
 */
public enum ActivityMonitorContentType {
    ORDERS,
    TRADES,
    TRADES_SUMMARY,
    PORTFOLIO
}
