/*
 * Files each added entry into one of two lists, keeping add order within each.
 */
package feature.mt.shared.history;

/**
 * The adjustments of a contract's price history, by kind.
 */
public class AdjustmentHistory {

    private final AdjustmentList m_splits = new AdjustmentList();
    private final AdjustmentList m_dividends = new AdjustmentList();

    /**
     * Any type but SPLITS, null included, goes to the dividends; a null entry throws.
     */
    public void add(AdjustmentEntry entry) {
        (entry.getType() == AdjustmentType.SPLITS ? m_splits : m_dividends).add(entry);
    }

    public AdjustmentList getSplits() {
        return m_splits;
    }

    public AdjustmentList getDividends() {
        return m_dividends;
    }
}
