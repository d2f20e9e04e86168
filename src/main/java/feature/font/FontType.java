/*
 * Each constant holds mutable font data, starting as plain Dialog at 12 points, and a list of
 * change listeners. setFontData or setSize swaps the data and then runs every listener, which
 * reads the new data back through fontData or font. Derived fonts, adapters and offsets are
 * computed from the current data on each call.
 */
package feature.font;

import java.awt.Font;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The font of one kind of window: every window of a type shares its family, style and size, and a
 * change of size reaches the windows of that type through their listeners.
 */
public enum FontType {
    GLOBAL,
    CHART,
    RISKNAV,
    OPTION_CHAIN,
    MOSAIC,
    MOSAIC_SCANNER,
    SCANNER,
    DAILY_LINEUP,
    YIELD_OPTIMIZER,
    WATCHLIST,
    UNIFIED_CALENDAR,
    MUTUAL_FUND_COMP,
    LIVE_TV,
    BUTTONS_WINDOW,
    ACCOUNT_FRAME;

    public static final int DEFAULT_SIZE = 12;

    /**
     * Family, style and point size of a font type.
     */
    public record FontData(String family, int style, int size) {
        public Font toFont() {
            return new Font(family, style, size);
        }
    }

    /**
     * Volatile so a change made on one thread is seen by readers on others; the whole record is
     * swapped at once, so family, style and size always come from the same setting.
     */
    private volatile FontData m_data = new FontData(Font.DIALOG, Font.PLAIN, DEFAULT_SIZE);
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<Runnable>();

    public FontData fontData() {
        return m_data;
    }

    public void setFontData(FontData data) {
        m_data = data;
        // The data is stored before the listeners run, so they read the new value; they run
        // synchronously on the caller's thread.
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    public void setSize(int size) {
        // Keeps the family and style and changes only the size; listeners still run even when the
        // size is the same.
        setFontData(new FontData(m_data.family(), m_data.style(), size));
    }

    /** The font of this type at its initial size. */
    public Font getInitialFontData() {
        // Uses the current family and style but always the 12-point default size.
        return new Font(m_data.family(), m_data.style(), DEFAULT_SIZE);
    }

    public int getOffsetFromInitial() {
        // Size 14 gives 2, and size 10 gives -2.
        return m_data.size() - DEFAULT_SIZE;
    }

    public Font font() {
        return m_data.toFont();
    }

    public Font smallerFont() {
        // Never below 1 point: at size 1 the smaller font stays at 1.
        return font().deriveFont((float) Math.max(1, m_data.size() - 1));
    }

    public Font smallerFont(int points) {
        return font().deriveFont((float) Math.max(1, m_data.size() - points));
    }

    public Font smallestFont() {
        return font().deriveFont((float) Math.max(1, m_data.size() - 2));
    }

    public FontAdapter bladeFontAdapter() {
        return new FontAdapter(this);
    }

    public void addListener(Runnable listener) {
        // Listeners take no argument, and adding the same Runnable twice runs it twice.
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        m_listeners.remove(listener);
    }
}
