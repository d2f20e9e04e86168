/*
 * Holds a calendar's colour scheme and never lets it be null: the setter turns null into DEFAULT,
 * the same value the field starts with.
 */
package feature.calendars;

import mivalia.DontObfuscate;
import veldaren.wintab.WintabColorSchemaStyle;

/**
 * The look of a calendar window: its color scheme.
 */
public class CalendarSettings implements DontObfuscate {

    private WintabColorSchemaStyle m_colorStyle = WintabColorSchemaStyle.DEFAULT;

    public WintabColorSchemaStyle colorStyle() {
        return m_colorStyle;
    }

    public void setColorStyle(WintabColorSchemaStyle colorStyle) {
        m_colorStyle = colorStyle == null ? WintabColorSchemaStyle.DEFAULT : colorStyle;
    }
}
