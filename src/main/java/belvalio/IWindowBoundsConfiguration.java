/*
 * Bounds travel as a Rectangle; both name getters default to null, so an implementer overrides
 * them only when it knows the value.
 */
package belvalio;

import java.awt.Rectangle;

/**
 * Saved bounds of a window or of an internal frame, with the window name or premade layout that
 * they belong to where the configuration knows it.
 */
public interface IWindowBoundsConfiguration {

    Rectangle getBounds();

    void setBounds(Rectangle bounds);

    default String getNamePrimary() {
        return null;
    }

    default String getPremade() {
        return null;
    }
}
