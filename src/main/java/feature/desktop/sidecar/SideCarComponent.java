/*
 * Four constants, where NONE means the window shows no side car panel.
 */
package feature.desktop.sidecar;

/**
 * Which side car panel a window shows beside its content.
 */
public enum SideCarComponent {
    NONE,
    ORDER_ENTRY,
    QUOTE_DETAILS,
    NEWS
}
