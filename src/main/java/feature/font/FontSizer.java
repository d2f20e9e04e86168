/*
 * Scales design sizes by a font's size over the 12-point default, and keeps one shared list of
 * font listeners that fontChanged notifies in turn. Components join through register, attach or
 * addFontUpdater and leave through unregister, detach or removeFontUpdater; all of these add to or
 * remove from the same list.
 */
package feature.font;

import java.awt.Component;
import java.awt.Font;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scales sizes designed for the default font size to the size of a font, and keeps the listeners
 * of the components that follow the font size.
 */
public final class FontSizer {

    /**
     * Copy-on-write so fontChanged can run while listeners join or leave; each pass sees the list
     * as it was when the pass began.
     */
    private static final List<FontListener> LISTENERS = new CopyOnWriteArrayList<FontListener>();

    private FontSizer() {
    }

    public static int scale(int size, Font font) {
        // Rounds to the nearest whole number: 10 at 14 points gives 11.67, so 12. A null font
        // leaves the size unchanged.
        return font == null ? size : (int) Math.round(size * (double) font.getSize() / FontType.DEFAULT_SIZE);
    }

    public static int scale(int size, FontType type) {
        return scale(size, type.font());
    }

    public static int scaledSize(int size, Font font) {
        return scale(size, font);
    }

    public static FontSizeListener register(Component component) {
        // Each call adds a new listener, so a component registered twice is told twice; keep the
        // returned listener to remove it later.
        FontSizeListener listener = new FontSizeListener(component);
        LISTENERS.add(listener);
        return listener;
    }

    static void register(FontListener listener) {
        LISTENERS.add(listener);
    }

    /** A component whose font was set by its code keeps it: no updater follows the font size for it. */
    public static boolean hasFixedFont(javax.swing.JComponent component) {
        Font font = component.getFont();
        // Fonts that are UIResource instances come from the look and feel; any other font counts
        // as set by code.
        return font != null && !(font instanceof javax.swing.plaf.UIResource);
    }

    public static jclient.FontChangeListener addFontUpdater(javax.swing.JComponent component) {
        return register(component);
    }

    public static void removeFontUpdater(jclient.FontChangeListener listener) {
        // Removal uses equals, so only the listener returned on registration removes it; any other
        // object is ignored.
        LISTENERS.remove(listener);
    }

    public static void unregister(FontListener listener) {
        LISTENERS.remove(listener);
    }

    public static FontListener attach(Component component) {
        return register(component);
    }

    public static void detach(Object listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Tells the components that follow the font size of a new font.
     */
    public static void fontChanged(Font font) {
        // Listeners run in registration order on the calling thread.
        for (FontListener listener : LISTENERS) {
            listener.fontChanged(font);
        }
    }
}
