/*
 * Compares two templates on name and content only. Objects.equals lets null values compare without
 * error, and any other field may differ while isChanged still returns false.
 */
package feature.pb.data;

import java.util.Objects;

/** Tells whether an edited template differs from the stored one in what a save writes: name or rules. */
class TemplateComparison {
    private final BacktestingToolTemplate m_stored;
    private final BacktestingToolTemplate m_edited;

    TemplateComparison(BacktestingToolTemplate stored, BacktestingToolTemplate edited) {
        m_stored = stored;
        m_edited = edited;
    }

    boolean isChanged() {
        return !Objects.equals(m_stored.getName(), m_edited.getName())
                || !Objects.equals(m_stored.getContent(), m_edited.getContent());
    }
}
