/*
 * A mutable bean for a saved strategy whose identity is its id. fix makes a template's name
 * usable, copy duplicates a template, and copyFrom writes a template's edits into a stored one;
 * the setters keep the name non-null.
 */
package feature.pb.data;

import feature.pb.ui.StrategyRuleContent;

import java.util.Objects;

import mivalia.DontObfuscate;

/**
 * A saved portfolio builder strategy: its name, the rules it was built from (the strategy rule
 * content), and whether the server gave it (read-only) or the user may change or delete it.
 */
public class BacktestingToolTemplate implements DontObfuscate {
    private Integer m_id;
    private String m_key;
    /**
     * Starts empty, and setName turns null into empty, so getName never returns null.
     */
    private String m_name = "";
    private int m_version;
    private boolean m_readOnly;
    private boolean m_locked;
    /**
     * A new template may be deleted until this is set otherwise.
     */
    private boolean m_deletable = true;
    private StrategyRuleContent m_content;

    public Integer getId() { return m_id; }
    public void setId(Integer id) { m_id = id; }
    public String getKey() { return m_key; }
    public void setKey(String key) { m_key = key; }
    public String getName() { return m_name; }
    public void setName(String name) { m_name = name == null ? "" : name; }
    public int getVersion() { return m_version; }
    public void setVersion(int version) { m_version = version; }
    public boolean isReadOnly() { return m_readOnly; }
    public void setReadOnly(boolean readOnly) { m_readOnly = readOnly; }
    public boolean isLocked() { return m_locked; }
    public void setLocked(boolean locked) { m_locked = locked; }
    public boolean isDeletable() { return m_deletable; }
    public void setDeletable(boolean deletable) { m_deletable = deletable; }
    public StrategyRuleContent getContent() { return m_content; }
    public void setContent(StrategyRuleContent content) { m_content = content; }

    /** A trimmed name, and no blank one: a template always has a name to be listed under. */
    public static void fix(BacktestingToolTemplate template) {
        // Example: "  Growth  " becomes "Growth", and a blank or empty name becomes "Strategy".
        String name = template.getName().trim();
        template.setName(name.isEmpty() ? "Strategy" : name);
    }

    public BacktestingToolTemplate copy() {
        BacktestingToolTemplate copy = new BacktestingToolTemplate();
        copy.m_id = m_id;
        copy.m_key = m_key;
        copy.m_name = m_name;
        copy.m_version = m_version;
        copy.m_readOnly = m_readOnly;
        // A copy always starts unlocked, whatever this template's lock state.
        copy.m_locked = false;
        copy.m_deletable = m_deletable;
        // The copy's content comes from createCopy, and null content stays null.
        copy.m_content = m_content == null ? null : (StrategyRuleContent) m_content.createCopy();
        return copy;
    }

    /** The stored template takes this one's name and content; it keeps its id and key. */
    public void copyFrom(BacktestingToolTemplate stored) {
        stored.m_name = m_name;
        // The content object is handed over as it is; the stored template's id, key and flags stay
        // as they were.
        stored.m_content = m_content;
        stored.m_version = m_version;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BacktestingToolTemplate)) {
            return false;
        }
        BacktestingToolTemplate template = (BacktestingToolTemplate) other;
        // A template without an id equals only itself; otherwise equal ids make equal templates,
        // whatever their names.
        return m_id != null && m_id.equals(template.m_id);
    }

    @Override
    public int hashCode() {
        // Hashes by id alone, giving 0 for a null id, so it agrees with equals.
        return Objects.hashCode(m_id);
    }

    @Override
    public String toString() {
        return m_name;
    }
}
