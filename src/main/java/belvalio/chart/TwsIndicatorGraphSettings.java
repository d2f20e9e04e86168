package belvalio.chart;

import mivalia.DontObfuscate;

/** The indicator a graph draws: its class and its parameters. */
public class TwsIndicatorGraphSettings implements DontObfuscate {

    private TwsIndicatorSettings m_settings = new TwsIndicatorSettings();

    public TwsIndicatorSettings getSettings() {
        return m_settings;
    }

    public String getClassName() {
        return m_settings.getClassName();
    }

    public TwsIndicatorGraphSettings copy() {
        TwsIndicatorGraphSettings copy = new TwsIndicatorGraphSettings();
        copy.m_settings = m_settings.copy();
        return copy;
    }
}
