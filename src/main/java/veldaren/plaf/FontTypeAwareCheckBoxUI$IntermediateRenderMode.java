package veldaren.plaf;

/**
 * How a check box paints its intermediate (tristate) state: as a check box or as a dash.
 */
public enum FontTypeAwareCheckBoxUI$IntermediateRenderMode {
    CHECKBOX,
    DASH
}
