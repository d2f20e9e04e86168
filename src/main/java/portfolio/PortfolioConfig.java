/*
 * Keeps a default settings object that is never null. It starts as a new PortfolioSettings, and
 * both a null setter argument and reset replace it with a fresh one.
 */
package portfolio;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The portfolio tool's part of the trader settings: the settings its pages start with.
 */
public class PortfolioConfig extends AbstractMenuToolbarConfiguration {

    private PortfolioSettings m_defaultSettings = new PortfolioSettings();

    @Override
    public String getName() {
        return "Portfolio";
    }

    public PortfolioSettings getDefaultSettings() {
        return m_defaultSettings;
    }

    public void setDefaultSettings(PortfolioSettings settings) {
        m_defaultSettings = settings == null ? new PortfolioSettings() : settings;
    }

    @Override
    public void reset() {
        // The base settings are reset first, then the defaults are replaced.
        super.reset();
        m_defaultSettings = new PortfolioSettings();
    }
}
