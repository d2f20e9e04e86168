/*
 * Fixed set of contract information sources, each with a language tag string and a foreground
 * color given as RGB. Both are set once per constant and only read through the accessors.
 */
package feature.calendars.unified;

import java.awt.Color;

/**
 * Where a calendar event's contract information comes from, with the label and color it is shown
 * in.
 */
public enum EventContractSource {
    UNDEFINED("Source_Undefined", Color.GRAY),
    EXCHANGE("Source_Exchange", new Color(0x2E, 0x8B, 0x57)),
    COMPANY("Source_Company", new Color(0x1E, 0x90, 0xFF)),
    ESTIMATE("Source_Estimate", new Color(0xDA, 0xA5, 0x20));

    private final String m_languageTag;
    private final Color m_fg;

    EventContractSource(String languageTag, Color fg) {
        m_languageTag = languageTag;
        m_fg = fg;
    }

    public String languageTag() {
        return m_languageTag;
    }

    public Color fg() {
        return m_fg;
    }
}
