package veldaren.wintab;

/**
 * What changed in a window tab's model.
 */
public enum ChangeKey {
    DATA,
    LAYOUT,
    STYLE,
    REFRESH
}
