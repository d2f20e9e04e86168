/*
 * Plain constants that match MenubarType one for one; no MainWinType uses CONTAINER.
 */
package feature.mainwin;

/**
 * The tool bar a container window shows: the main window's, the anchor's, or a plain container's.
 */
public enum ToolbarType {
    MAINWIN,
    ANCHOR,
    NON_TRADING,
    CONTAINER
}
