/*
 * Holds optional header colors; hasCustomColors is true when either the foreground or the
 * background is non-null.
 */
package jcolumn;

import java.awt.Color;

public class HeaderStyle {
    private Color m_foreground;
    private Color m_background;

    public Color getForeground() {
        return m_foreground;
    }

    public Color getBackground() {
        return m_background;
    }

    public boolean hasCustomColors() {
        return m_foreground != null || m_background != null;
    }
}
