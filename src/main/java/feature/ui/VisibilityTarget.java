/*
 * Lets an object hand its views to a binder and set its own shown state.
 */
package feature.ui;

/** Something whose views can be shown or hidden together through a {@link ViewBinder}. */
public interface VisibilityTarget {
    void addTo(ViewBinder binder);

    void setShown(boolean shown);
}
