/*
 * Returned by HybridSelectionModel.getSelectMode, which derives it only from whether an option is
 * active.
 */
package feature.optionseries.hybridselection;

/** Which side of the selection popup picks the values: an option of the left column, or the list. */
public enum HybridSelectionModel$SelectMode {
    MULTI_SELECT,
    SINGLE_SELECT
}
