/*
 * An 8-column text field with a theme key and an optional ID. remember files entries in a static
 * history keyed by that ID, which every editor with the same ID shares; access is guarded by
 * locking the map. history hands out a copy of the list.
 */
package veldaren.contract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import veldaren.plaf.ThemeKeyed;

/**
 * The field where a window's contract is entered. Editors with the same ID share the history of
 * the contracts entered in them, latest first.
 */
public class ContractEditor extends JTextField implements ThemeKeyed {
    private static final int HISTORY_SIZE = 10;
    private static final Map<ID, List<String>> HISTORIES = new HashMap<>();

    private ID m_id;
    private String m_themeKey;

    public ContractEditor() {
        super(8);
    }

    public void setEditorId(ID id) {
        m_id = id;
    }

    public ID getEditorId() {
        return m_id;
    }

    @Override
    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }

    public String getThemeKey() {
        return m_themeKey;
    }

    public void remember(String entry) {
        // Editors without an ID keep no history, and null or empty entries are ignored.
        if (m_id == null || entry == null || entry.isEmpty()) {
            return;
        }
        synchronized (HISTORIES) {
            List<String> history = HISTORIES.computeIfAbsent(m_id, id -> new ArrayList<>());
            // A repeated entry moves to the front instead of appearing twice. Past ten entries,
            // the oldest, now at index 10, is dropped.
            history.remove(entry);
            history.add(0, entry);
            if (history.size() > HISTORY_SIZE) {
                history.remove(HISTORY_SIZE);
            }
        }
    }

    public List<String> history() {
        synchronized (HISTORIES) {
            List<String> history = HISTORIES.get(m_id);
            // With no ID or no entries yet, an immutable empty list is returned; otherwise the
            // caller gets a copy that it may change.
            return history == null ? Collections.emptyList() : new ArrayList<>(history);
        }
    }

    /**
     * The windows whose contract editors keep their own history of entered contracts.
     */
    public enum ID {
        OPTION_CHAIN
    }
}
