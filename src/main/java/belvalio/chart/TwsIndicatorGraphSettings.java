/*
 * Pairs an indicator's parameters with the colour and read-only flag that a graph keeps for it;
 * TwsGraphSettings creates one lazily and deep-copies it in its own copy.
 */
package belvalio.chart;

import jhmds.settings.AdjustableChartColor;

import mivalia.DontObfuscate;

/** The indicator a graph draws: its class and its parameters. */
public class TwsIndicatorGraphSettings implements DontObfuscate {

    /**
     * Set here and replaced only by copy, so getSettings and getClassName never meet a null
     * settings object.
     */
    private TwsIndicatorSettings m_settings = new TwsIndicatorSettings();
    private AdjustableChartColor m_color;
    private boolean m_readOnly;

    public TwsIndicatorSettings getSettings() {
        return m_settings;
    }

    /** The colour of the indicator's line, or null for the chart's own. */
    public AdjustableChartColor getColor() {
        return m_color;
    }

    public void setColor(AdjustableChartColor color) {
        m_color = color;
    }

    /** Whether the user may not edit or remove the indicator (one a template put in). */
    public boolean isReadOnly() {
        return m_readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        m_readOnly = readOnly;
    }

    public String getClassName() {
        return m_settings.getClassName();
    }

    public TwsIndicatorGraphSettings copy() {
        TwsIndicatorGraphSettings copy = new TwsIndicatorGraphSettings();
        // Parameters are deep-copied so the two graphs can be edited independently, while the
        // colour object is shared by reference.
        copy.m_settings = m_settings.copy();
        copy.m_color = m_color;
        copy.m_readOnly = m_readOnly;
        return copy;
    }
}
