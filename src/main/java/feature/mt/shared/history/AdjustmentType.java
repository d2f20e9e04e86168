/*
 * The two kinds; AdjustmentHistory files SPLITS entries apart and treats everything else as
 * dividends.
 */
package feature.mt.shared.history;

/**
 * The kinds of adjustment of a contract's price history.
 */
public enum AdjustmentType {
    SPLITS,
    DIVIDENDS
}
