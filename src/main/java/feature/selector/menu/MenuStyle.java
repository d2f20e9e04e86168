/*
 * Two display styles with no behaviour of their own.
 */
package feature.selector.menu;

public enum MenuStyle {
    DEFAULT,
    COMPACT
}
