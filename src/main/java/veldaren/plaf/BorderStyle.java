package veldaren.plaf;

/**
 * Look of a titled border: the default titled line, or the alternate rounded frame.
 */
public enum BorderStyle {
    DEFAULT,
    ALTERNATE
}
