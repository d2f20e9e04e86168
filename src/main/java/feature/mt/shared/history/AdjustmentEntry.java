/*
 * Pairs an adjustment record with its kind; AdjustmentHistory reads the kind to file the entry
 * under splits or dividends.
 */
package feature.mt.shared.history;

/**
 * An adjustment in a contract's history, with its type.
 */
public class AdjustmentEntry {

    private final AdjustmentType m_type;
    private final AdjustmentRecord m_record;

    public AdjustmentEntry(AdjustmentType type, AdjustmentRecord record) {
        m_type = type;
        m_record = record;
    }

    public AdjustmentType getType() {
        return m_type;
    }

    public AdjustmentRecord getRecord() {
        return m_record;
    }
}
