/*
 * Applies a changed font to one component. Its single onFontChanged method serves both the
 * FontChangeListener and the FontAware interface it implements.
 */
package jclient;

import java.awt.Component;
import java.awt.Font;

/** Gives a component the font that its font type changes to. */
public class FontListener implements Listener, FontChangeListener, FontAware {
    private final Component m_target;

    public FontListener(Component target) {
        m_target = target;
    }

    public Component getTarget() {
        return m_target;
    }

    @Override
    public Component getComponent() {
        return m_target;
    }

    @Override
    public void onFontChanged(Font newFont) {
        fontChanged(newFont);
    }

    public void fontChanged(Font font) {
        // A null target or a null font is ignored, and the component keeps its current font.
        if (m_target != null && font != null) {
            m_target.setFont(font);
        }
    }
}
