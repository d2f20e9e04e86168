/*
 * Plain constants; CONTAINER is the one that no MainWinType uses.
 */
package feature.mainwin;

/**
 * The menu bar a container window shows: the main window's, the anchor's, or a plain container's.
 */
public enum MenubarType {
    MAINWIN,
    ANCHOR,
    NON_TRADING,
    CONTAINER
}
