/*
 * Visibility toggle that each item of a toolbar exposes, so the toolbar can show or hide it.
 */
package jhmds.settings;

/** An item of a configurable toolbar. */
public interface ToolbarItem {

    boolean isVisible();

    void setVisible(boolean visible);
}
