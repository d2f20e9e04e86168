/*
 * Registers listeners with a FontType by giving each one a forwarding Runnable that reads the
 * type's current font whenever the type fires. m_listeners keeps each listener's Runnable so
 * removal can hand the same object back, and m_types records the type each listener was added for.
 * m_changeListeners keeps one FontAware adapter per FontChangeListener, so adding and removing it
 * use the same key. Every removal path ends in removeFontListener(type, FontAware).
 */
package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import feature.font.FontType;

/** Tells the listeners of a font type when its font changes. */
public class FontManager {
    private final Map<FontAware, Runnable> m_listeners = new ConcurrentHashMap<>();
    private final Map<FontChangeListener, FontAware> m_changeListeners = new ConcurrentHashMap<>();
    private final Map<FontAware, FontType> m_types = new ConcurrentHashMap<>();

    public void addFontListener(FontType type, FontAware listener) {
        Runnable forward = () -> listener.onFontChanged(type.font());
        // putIfAbsent makes a second add of the same listener do nothing, even for a different
        // font type.
        if (m_listeners.putIfAbsent(listener, forward) == null) {
            m_types.put(listener, type);
            type.addListener(forward);
        }
    }

    public void addFontListener(FontType type, FontChangeListener listener) {
        // computeIfAbsent reuses the adapter already made for this listener, so the listener is
        // found again by identity when it is removed.
        addFontListener(type, m_changeListeners.computeIfAbsent(listener, l -> l::onFontChanged));
    }

    /** Removes the listener from the font type it was added for. */
    public void removeListener(FontChangeListener listener) {
        FontAware aware = m_changeListeners.get(listener);
        // Finds the type through the adapter; a listener that was never added gives null, and
        // nothing happens.
        FontType type = aware == null ? null : m_types.get(aware);
        if (type != null) {
            removeFontListener(type, listener);
        }
    }

    public void removeFontListener(FontType type, FontChangeListener listener) {
        FontAware aware = m_changeListeners.remove(listener);
        if (aware != null) {
            removeFontListener(type, aware);
        }
    }

    public void addListener(FontType type, FontChangeListener listener) {
        addFontListener(type, listener);
    }

    public void removeListener(FontType type, FontChangeListener listener) {
        removeFontListener(type, listener);
    }

    /** Adds the listener; destroying the answer removes it. */
    public twslaunch.trader.common.Disposable subscribe(FontType type, FontListener listener) {
        addListener(type, listener);
        return () -> removeListener(type, listener);
    }

    public void addListener(FontType type, FontListener listener) {
        // The cast picks the FontAware overload: FontListener is both FontAware and
        // FontChangeListener, so the call without the cast would be ambiguous.
        addFontListener(type, (FontAware) listener);
    }

    public void removeListener(FontType type, FontListener listener) {
        removeFontListener(type, (FontAware) listener);
    }

    public void removeFontListener(FontType type, FontAware listener) {
        Runnable forward = m_listeners.remove(listener);
        m_types.remove(listener);
        if (forward != null) {
            // The Runnable is removed from the type given here, so this must be the type the
            // listener was added for.
            type.removeListener(forward);
        }
    }
}
