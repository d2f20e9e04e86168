/*
 * The two ways combo legs can appear in the portfolio view.
 */
package feature.combo.position;

/**
 * How the legs of a combination show in the portfolio: each on its own, or backed out into one
 * combo position.
 */
public enum ComboPositionAggregation {
    NONE,
    BACKOUT
}
