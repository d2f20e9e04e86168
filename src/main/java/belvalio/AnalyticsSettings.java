/*
 * Exposes the portfolio update mode and an enabled flag, with Manual as the default mode.
 */
package belvalio;

/**
 * The analytics part of the miscellaneous settings: how the analytics portfolio is updated.
 */
public interface AnalyticsSettings {

    String DEFAULT_PORTFOLIO_UPDATE = "Manual";

    String getPortfolioUpdate();

    boolean isEnabled();
}
