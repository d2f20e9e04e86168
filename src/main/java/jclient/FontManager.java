package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import feature.font.FontType;

/** Tells the listeners of a font type when its font changes. */
public class FontManager {
    private final Map<FontAware, Runnable> m_listeners = new ConcurrentHashMap<>();

    public void addFontListener(FontType type, FontAware listener) {
        Runnable forward = () -> listener.onFontChanged(type.font());
        if (m_listeners.putIfAbsent(listener, forward) == null) {
            type.addListener(forward);
        }
    }

    public void addListener(FontType type, FontListener listener) {
        addFontListener(type, listener);
    }

    public void removeListener(FontType type, FontListener listener) {
        removeFontListener(type, listener);
    }

    public void removeFontListener(FontType type, FontAware listener) {
        Runnable forward = m_listeners.remove(listener);
        if (forward != null) {
            type.removeListener(forward);
        }
    }
}
