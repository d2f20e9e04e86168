/*
 * Gives a sidecar component the smaller font of its font type.
 */
package veldaren.sidecar;

import javax.swing.JComponent;

import feature.font.FontType;

/**
 * Fonts of the small parts of a sidecar: they take the smaller font of the sidecar's setting.
 */
public final class SidecarFonts {
    private SidecarFonts() {
    }

    public static void apply(FontType fontType, JComponent component) {
        // A null font type or component is ignored.
        if (fontType != null && component != null) {
            component.setFont(fontType.smallerFont());
        }
    }
}
