package portfolio;

import mivalia.DontObfuscate;

/**
 * The portfolio tool's part of the trader settings: the settings its pages start with.
 */
public class PortfolioConfig implements DontObfuscate {

    private PortfolioSettings m_defaultSettings = new PortfolioSettings();

    public PortfolioSettings getDefaultSettings() {
        return m_defaultSettings;
    }

    public void reset() {
        m_defaultSettings = new PortfolioSettings();
    }

    public void setDefaultSettings(PortfolioSettings settings) {
        m_defaultSettings = settings == null ? new PortfolioSettings() : settings;
    }
}
