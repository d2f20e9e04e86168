/*
 * The single call that ViewBinder passes on to each view.
 */
package feature.ui;

/** A view that can be shown and hidden. */
public interface ViewWindow {
    void setVisible(boolean visible);
}
