package veldaren.wintab;

/**
 * A tab of a tabbed window, such as a page of a quote monitor; tabs that size themselves to their
 * view also implement the view size awareness of their window.
 */
public interface WindowTab {
}
