/*
 * Immutable result of a request: a success flag, the server's text and the entries it lists.
 */
package jfix;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of a request to the server: done, or failed with the server's text and the items it lists.
 */
public class StatusEvent {

    private final boolean m_ok;
    private final String m_text;
    private final List<String> m_entries;

    public StatusEvent(boolean ok, String text) {
        // Without entries the list is empty, never null.
        this(ok, text, Collections.emptyList());
    }

    public StatusEvent(boolean ok, String text, List<String> entries) {
        m_ok = ok;
        m_text = text;
        // The list is kept as passed.
        m_entries = entries;
    }

    /** The items the reply lists (e.g. the stored presets). */
    public List<String> entries() {
        return m_entries;
    }

    public boolean isOk() {
        return m_ok;
    }

    public String getText() {
        return m_text;
    }

    @Override
    public String toString() {
        // For example a failure with text "no access" prints "FAILED: no access", and a null text
        // prints just OK or FAILED.
        return (m_ok ? "OK" : "FAILED") + (m_text == null ? "" : ": " + m_text);
    }
}
