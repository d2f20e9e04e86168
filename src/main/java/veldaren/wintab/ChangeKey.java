/*
 * The four standard kinds are enum constants exposed as interface fields, so keys can be compared
 * by identity, as WintabContent does for STYLE.
 */
package veldaren.wintab;

/**
 * What changed in a window tab's model. Models name further kinds of change by implementing it.
 */
public interface ChangeKey {
    ChangeKey DATA = Kind.DATA;
    ChangeKey LAYOUT = Kind.LAYOUT;
    ChangeKey STYLE = Kind.STYLE;
    ChangeKey REFRESH = Kind.REFRESH;

    enum Kind implements ChangeKey {
        DATA,
        LAYOUT,
        STYLE,
        REFRESH
    }
}
